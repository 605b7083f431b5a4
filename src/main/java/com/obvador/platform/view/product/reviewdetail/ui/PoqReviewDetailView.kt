/*
 * Shows a product's reviews as a paged list. loadReviews sets up the recycler view and the error
 * screen, then asks the injected view model to load the given product and listing. Paged data from
 * the view model is collected on the activity lifecycle and submitted to the injected paging
 * adapter. The adapter's load states flow back to the view model through a stored listener. The
 * error screen's button retries the adapter, and onDestroy removes the listener and detaches the
 * adapter.
 */
package com.obvador.platform.view.product.reviewdetail.ui

import adapter.BasePagingAdapter
import adapter.ReviewDetailLoadStateAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.core.ui.view.screen.ErrorScreen
import extensions.lifecycle
import livedata.collectDataOnActivityLifecycle
import model.ReviewItem
import org.koin.core.component.inject
import reviewdetail.R
import viewmodel.ReviewDetailViewModel

/**
 * Poq implementation of a [ReviewDetailView]
 */
open class PoqReviewDetailView(context: Context, attrs: AttributeSet?) : ReviewDetailView(context, attrs) {

    /**
     * Access to the viewModel of the review details
     */
    protected val reviewDetailViewModel: ReviewDetailViewModel by inject()

    override fun loadReviews(productId: String, listingId: String) {
        // Each call registers a new listener and collector; only the latest listener is kept for
        // removal in onDestroy.
        setupRecyclerView()
        setupErrorScreen()
        reviewDetailViewModel.loadReviews(productId, listingId)
    }

    /**
     * Observes the paged reviews and submits them to the adapter
     */
    protected open fun observeData() {
        reviewDetailViewModel.getReviews().collectDataOnActivityLifecycle(context) { pagingData ->
            reviewDetailAdapter.submitData(context.lifecycle, pagingData)
        }
    }

    /**
     * Forwards the load states of the adapter to the view model
     */
    private fun observeLoadState() {
        loadStateListener = { loadState ->
            reviewDetailViewModel.handleLoadStates(loadState)
        }
        // The listener is stored in the field so that onDestroy removes this same instance.
        reviewDetailAdapter.addLoadStateListener(loadStateListener!!)
    }

    /**
     * Setups the recycler view:
     *
     * - Linear layout manager
     * - Review adapter with a load state footer
     */
    private fun setupRecyclerView() {
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // withLoadStateFooter wraps the paging adapter in a ConcatAdapter, with the load state
            // adapter shown as a footer for append loads.
            adapter = reviewDetailAdapter.withLoadStateFooter(reviewLoadStateAdapter)
        }
        observeLoadState()
        observeData()
    }

    private fun setupErrorScreen() {
        errorScreen?.setButtonAction {
            reviewDetailAdapter.retry()
            // The screen is hidden at once, before the retried load's result is known.
            errorScreen?.visibility = View.GONE
        }
    }

    protected val binding: ViewDataBinding by inject()

    /**
     * Looked up lazily in the injected binding's root; if the id is absent this stays null, and
     * the safe calls then skip setup.
     */
    private val errorScreen: ErrorScreen? by lazy { binding.root.findViewById(R.id.error_screen) }

    private val recyclerView: RecyclerView? by lazy { binding.root.findViewById(R.id.recycler_view) }

    private val reviewDetailAdapter: BasePagingAdapter<ReviewItem, *> by inject()

    private val reviewLoadStateAdapter: ReviewDetailLoadStateAdapter<*> by inject()

    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    override fun onDestroy(owner: LifecycleOwner) {
        loadStateListener?.let {
            reviewDetailAdapter.removeLoadStateListener(it)
        }
        // Clearing the adapter drops the recycler view's reference to the injected adapter.
        recyclerView?.adapter = null
        super.onDestroy(owner)
    }
}

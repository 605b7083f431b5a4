/*
 * Shows a paged list of product reviews with a load-state footer, a shimmer placeholder, an error
 * screen, and buttons for writing a review and choosing a sort order. Building the view inflates
 * the layout, binds the view model and registers the view as a lifecycle observer. setUp must then
 * be called to attach the adapter, start listening to load states and paging data, and request the
 * first page. Load-state changes go to the view model and toggle the shimmer, and each finished
 * refresh scrolls back to the top. onDestroy detaches the saved listener and the adapter.
 */
package com.obvador.app.client.view.product.reviewdetail.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.domain.product.reviewdetail.model.ReviewSortType
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.view.product.reviewdetail.viewmodel.CustomReviewDetailViewModel
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.livedata.LiveDataObserver
import com.obvador.platform.pagination.adapter.ReviewDetailAdapter
import com.obvador.platform.pagination.adapter.factory.PagingAdapterFactory
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs
import com.obvador.platform.view.reviews.reviewdetail.ui.ReviewDetailView
import com.obvador.platform.view.reviews.reviewdetail.viewmodel.ReviewDetailViewModel
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Being a KoinComponent lets the inject() and get() delegates below resolve from the global Koin
 * context.
 */
class HotTopicReviewDetailView(context: Context, attrs: AttributeSet?) :
    ReviewDetailView(context, attrs), KoinComponent {

    /**
     * Holds the exact lambda that was registered, because removal needs the same instance and a
     * new lambda would not match. It stays null until setUp runs.
     */
    private var loadStateListener: ((CombinedLoadStates) -> Unit)? = null

    /**
     * requireViewById throws if the id is missing from the inflated layout, so these three buttons
     * are mandatory.
     */
    private val writeReviewButton: Button by lazy { requireViewById<Button>(R.id.reviews_write_review_button) }
    private val writeReviewEmptyButton: Button by lazy { requireViewById<Button>(R.id.reviews_write_review_empty_button) }
    private val sortButton: Button by lazy { requireViewById<Button>(R.id.reviews_sort_by_button) }

    /**
     * This is first touched in init through initBinding, so the layout is inflated before any of
     * the lazy view lookups run.
     */
    protected val binding: ViewDataBinding by lazy { ViewBindingFactory.inflate(this, R.layout.reviewDetailViewLayout) }

    // Prefer the hosting fragment's view model store, then the activity's, then a plain Koin instance
    protected val reviewDetailViewModel: ReviewDetailViewModel by lazy {
        // Resolution falls back from the hosting fragment's store, to the activity's store, to a
        // direct Koin lookup. Any exception moves the lookup to the next level.
        try {
            // With no fragment, the !! throws, so control jumps to the outer catch and starts at
            // the activity lookup.
            val fragment = ContextUtils.findFragment(context)!!
            try {
                ViewModelProvider(
                        fragment.viewModelStore,
                        KoinViewModelFactory(ReviewDetailViewModel::class,
                                fragment.getKoinScope(),
                                null,
                                KoinParameterFactory.create(fragment.requireContext(), null)),
                        fragment.defaultViewModelCreationExtras
                )[ReviewDetailViewModel::class.java]
            } catch (e: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    ViewModelProvider(
                            activity.viewModelStore,
                            KoinViewModelFactory(ReviewDetailViewModel::class,
                                    activity.getKoinScope(),
                                    null,
                                    KoinParameterFactory.create(activity, null)),
                            activity.defaultViewModelCreationExtras
                    )[ReviewDetailViewModel::class.java]
                } catch (e: Exception) {
                    // A last resort that this code does not place in any ViewModelStore.
                    KoinJavaComponent.getKoin()
                            .get<ReviewDetailViewModel>(null, KoinParameterFactory.create(fragmentContext, null))
                }
            }
        } catch (e: Exception) {
            try {
                val activity = ContextUtils.findActivity(context)
                ViewModelProvider(
                        activity.viewModelStore,
                        KoinViewModelFactory(ReviewDetailViewModel::class,
                                activity.getKoinScope(),
                                null,
                                KoinParameterFactory.create(activity, null)),
                        activity.defaultViewModelCreationExtras
                )[ReviewDetailViewModel::class.java]
            } catch (e: Exception) {
                KoinJavaComponent.getKoin()
                        .get<ReviewDetailViewModel>(null, KoinParameterFactory.create(context, null))
            }
        }
    }
    /**
     * These three lookups may be null. Layouts without these ids simply skip the steps that use
     * them.
     */
    private val errorScreen: ErrorScreen? by lazy { findViewById(R.id.error_screen) }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.review_detail_recycler_view) }
    private val shimmer: View? by lazy { findViewById(R.id.review_detail_shimmer) }

    private val reviewDetailAdapter: ReviewDetailAdapter by inject()
    /**
     * This is the footer adapter. Its retry button refreshes the main adapter.
     */
    private val reviewLoadStateAdapter by lazy { get<PagingAdapterFactory>().create(onRetrySelected = { retryLoading() }) }

    /**
     * The navigator is built with the binding root's context, so resolving it also forces the
     * layout to be inflated.
     */
    private val navigator: AppNavigator by inject { parametersOf(binding.root.context) }

    /**
     * Properties and init run in declaration order. Every property above is a lazy or delegate, so
     * initBinding can safely touch them here.
     */
    init {
        initBinding()
    }

    private fun initBinding() {
        // executePendingBindings applies the view model immediately. The lifecycle owner lets
        // LiveData expressions in the layout update.
        BindingUtils.bind(binding, BR.viewModel, reviewDetailViewModel)
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // This registration is what makes onDestroy below get called.
        ContextUtils.getLifecycle(context).addObserver(this)
    }

    private fun retryLoading() = reviewDetailAdapter.refresh()

    /**
     * Unlike the footer retry, this also hides the error screen, because the refresh starts a new
     * attempt.
     */
    private fun onErrorRetry() {
        reviewDetailAdapter.refresh()
        errorScreen?.visibility = View.GONE
    }

    /**
     * The adapter is attached before the observers subscribe, so the first emissions land in a
     * list that is already wired.
     */
    private fun setupRecyclerView() {
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = reviewDetailAdapter.withLoadStateFooter(reviewLoadStateAdapter)
        }

        observeLoadStates()
        collectPagingData()
        observeViewModel()
    }

    private fun setupErrorScreen() {
        errorScreen?.setButtonAction { onErrorRetry() }
    }

    private fun observeLoadStates() {
        val listener: (CombinedLoadStates) -> Unit = {
            reviewDetailViewModel.onLoadStateChanged(it, reviewDetailAdapter.snapshot().size)
            // The placeholder stands in for the list while its first page loads.
            shimmer?.visibility = if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
        }
        loadStateListener = listener
        reviewDetailAdapter.addLoadStateListener(listener)
    }

    // Scrolls back to the top whenever a refresh has finished loading
    private fun collectPagingData() {
        // Collection is tied to the owner's lifecycleScope and stops when that owner is destroyed.
        ContextUtils.findLifecycleOwner(context).lifecycleScope.launch {
            // Keying on refresh ignores append-only changes. Filtering for NotLoading then scrolls
            // once per completed refresh. For example, a refresh going Loading to NotLoading
            // scrolls, while a page appended with refresh unchanged does not, and a refresh that
            // ends in Error does not scroll either.
            reviewDetailAdapter.loadStateFlow
                    .distinctUntilChangedBy { it.refresh }
                    .filter { it.refresh is LoadState.NotLoading }
                    .collect { recyclerView?.scrollToPosition(0) }
        }
    }

    protected open fun observeViewModel() {
        // Each emitted PagingData replaces the adapter's content. The Lifecycle overload of
        // submitData does not suspend.
        LiveDataObserver.observe(reviewDetailViewModel.loadResults(), context) {
            reviewDetailAdapter.submitData(ContextUtils.getLifecycle(context), it)
        }
    }

    private fun setupWriteReviewButton(productId: String) {
        writeReviewButton.setOnClickListener {
            navigator.openWriteReview(productId)
        }
    }

    private fun setupWriteReviewEmptyButton(productId: String) {
        writeReviewEmptyButton.setOnClickListener {
            navigator.openWriteReview(productId)
        }
    }

    private fun setupSortButton(productId: String, listingId: String) {
        sortButton.setOnClickListener {
            showSortDialog(productId, listingId)
        }
    }

    private fun showSortDialog(productId: String, listingId: String) {
        // Options come from the current LiveData value. Each cast throws ClassCastException if
        // Koin supplies a different ReviewDetailViewModel type.
        val options = (reviewDetailViewModel as CustomReviewDetailViewModel)
                .sortOptions().value?.toTypedArray()

        // The dialog starts on the current index. The single-choice lambda updates this captured
        // variable and OK reads its latest value. For example, starting at 0 and tapping 2 loads
        // sortTypeAt(2), while Cancel leaves the list unchanged.
        var selected = (reviewDetailViewModel as CustomReviewDetailViewModel).selectedSortIndex()
        MaterialAlertDialogBuilder(context)
                .setTitle(R.string.title_sort_picker)
                .setPositiveButton(R.string.action_ok) { _, _ ->
                    requestReviews(
                            productId,
                            listingId,
                            (reviewDetailViewModel as CustomReviewDetailViewModel)
                                    .sortTypeAt(selected)
                    )
                }
                .setNegativeButton(R.string.action_cancel) { _, _ ->
                }
                .setSingleChoiceItems(options, selected) { _, whichItem ->
                    selected = whichItem
                }.show()
    }


    /**
     * Without a sort type, the view model chooses the order. setUp relies on this for the initial
     * load.
     */
    private fun requestReviews(
        productId: String,
        listingId: String,
        sortType: ReviewSortType? = null
    ) {
        (reviewDetailViewModel as CustomReviewDetailViewModel)
                .loadReviews(productId, listingId, sortType)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Removal uses the saved reference, because the adapter would not recognise a new lambda.
        loadStateListener?.let {
            reviewDetailAdapter.removeLoadStateListener(it)
        }
        // Setting the adapter to null unregisters the RecyclerView from it.
        recyclerView?.adapter = null
        super.onDestroy(owner)
    }

    override fun setUp(reviewDetailArgs: ReviewDetailArgs) {
        setupRecyclerView()
        setupErrorScreen()
        setupWriteReviewButton(reviewDetailArgs.productId)
        setupWriteReviewEmptyButton(reviewDetailArgs.productId)
        // A null listingId becomes an empty string for both the sort action and the first request.
        setupSortButton(reviewDetailArgs.productId, reviewDetailArgs.listingId ?: "")

        // This runs after every observer is attached, so the first page of results reaches the
        // adapter.
        requestReviews(reviewDetailArgs.productId, reviewDetailArgs.listingId ?: "")
    }
}

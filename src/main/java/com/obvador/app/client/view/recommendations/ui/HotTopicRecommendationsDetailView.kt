/*
 * Shows a scrollable list of recommended products for a recommender and an optional product, with
 * error and empty screens. Construction inflates the layout and binds the view model. A caller
 * then calls loadRecommendations, which attaches the list, wires both screens and asks the view
 * model to load. The product and result flows are collected in the context's lifecycle owner while
 * it is at least STARTED: products go to the adapter, and results toggle the error screen. Tapping
 * a card navigates to product detail, tagged with source.
 */
package com.obvador.app.client.view.recommendations.ui

import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.domain.util.RecommendationIdUtils
import com.obvador.app.client.view.recommendations.viewmodel.RecommendationsViewModel
import com.obvador.app.platform.navigation.Navigator
import com.obvador.core.ui.view.BaseProductView
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.RecentlyViewedDetailAdapter
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.factory.RecentlyViewedDetailAdapterFactory
import kotlinx.coroutines.launch
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Subclasses may override source and reuse the protected setup functions and errorScreen.
 */
open class HotTopicRecommendationsDetailView(context: Context, attributeSet: AttributeSet?) :
    BaseProductView(context, attributeSet) {

    // region --------------------------------------- Properties ------------------------------------------------

    open val source: String = "recommendationsDetail"

    /**
     * Created on first access in setupRecyclerView; the factory receives onProductCardClick as the
     * card tap callback.
     */
    private val adapter: RecentlyViewedDetailAdapter by lazy {
        get<RecentlyViewedDetailAdapterFactory>().create(::onProductCardClick)
    }

    /**
     * Resolved from Koin with the view's context as a parameter; setupBinding reads it during
     * construction.
     */
    protected val recommendationsViewModel: RecommendationsViewModel by inject {
        parametersOf(context)
    }

    /**
     * The qualifier name picks which registered layout manager Koin supplies.
     */
    private val layoutManager: RecyclerView.LayoutManager by inject(
        named("recentlyViewedDetailRecyclerViewAdapterName")
    ) {
        parametersOf(context)
    }

    /**
     * Built for the Activity found from the context, not for the raw context.
     */
    private val navigator: Navigator by inject {
        parametersOf(ContextUtils.findActivity(context))
    }

    /**
     * Nullable lookup: if the inflated layout lacks this id, setupRecyclerView does nothing.
     */
    private val recyclerView: RecyclerView? by lazy {
        findViewById(R.id.recommendations_detail_recycler_view)
    }

    protected val errorScreen: ErrorScreen? by lazy {
        findViewById(R.id.recommendations_detail_error_screen)
    }

    // endregion ------------------------------------ Properties ------------------------------------------------

    // region --------------------------------------- Initializations -------------------------------------------

    private val binding: ViewDataBinding by lazy {
        // Inflated into this view on first access, which happens from init through setupBinding.
        ViewBindingFactory.inflate(this, R.layout.hot_topic_recommendations_detail_view)
    }

    init {
        setupBinding()
    }

    /**
     * Binding the view model and setting a lifecycle owner let layout expressions read and observe
     * it.
     */
    private fun setupBinding() {
        BindingUtils.bind(
            binding, BR.recommendationsViewModel,
            recommendationsViewModel
        )
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    // endregion ------------------------------------ Initializations -------------------------------------------

    // region --------------------------------------- Setup view -------------------------------------------------

    protected fun setupRecyclerView() {
        // apply returns the RecyclerView, so observeProducts runs only when the view was found.
        recyclerView?.apply {
            layoutManager = this@HotTopicRecommendationsDetailView.layoutManager
            adapter = this@HotTopicRecommendationsDetailView.adapter
        }?.also {
            observeProducts(it)
        }
    }

    private fun setupErrorScreen(id: String, productId: String?, recommenderName: String) {
        errorScreen?.apply {
            // The retry action reloads with the same id, product and recommender captured from
            // this call.
            setButtonAction {
                recommendationsViewModel.loadRecommendations(id, productId, recommenderName)
            }
        }
        // The flow is fetched once; repeatOnLifecycle stops collecting below STARTED and starts
        // again when the owner returns to STARTED.
        val result = recommendationsViewModel.poqResult()
        ContextUtils.findLifecycleOwner(context).apply {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    result.collect {
                        // The error screen is shown while a result is present
                        errorScreen?.visibility = if (it != null) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    protected fun setupEmptyScreen() {
        // Looked up on every call rather than cached; a missing view means the button is never
        // wired.
        findViewById<EmptyScreen>(R.id.recommendations_detail_empty_screen)?.apply {
            // The empty screen's button leads to the home screen.
            setButtonAction { navigator.openHome(this@HotTopicRecommendationsDetailView.context) }
        }
    }

    // endregion ------------------------------------ Setup view -------------------------------------------------

    // region --------------------------------------- Public methods ---------------------------------------------

    fun loadRecommendations(productId: String?, recommenderName: String) {
        setupRecyclerView()
        // The derived id is passed to both the retry action and the initial load, so both address
        // the same request.
        val id = RecommendationIdUtils.createId(recommenderName, productId)
        // Observers and button actions are wired before the load starts.
        setupErrorScreen(id, productId, recommenderName)
        setupEmptyScreen()
        recommendationsViewModel.loadRecommendations(id, productId, recommenderName)
    }

    // endregion ------------------------------------- Public methods ---------------------------------------------

    // region --------------------------------------- Private methods --------------------------------------------

    private fun observeProducts(recyclerView: RecyclerView) {
        // Each emission replaces the adapter's list with the latest products.
        val products = recommendationsViewModel.products()
        ContextUtils.findLifecycleOwner(context).apply {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    products.collect {
                        // Inside collect, `it` is the emitted list; `adapter` resolves to this
                        // view's RecentlyViewedDetailAdapter, which receives every emission.
                        it.run {
                            adapter.submitList(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * source is read at tap time, so a subclass override is honoured; only the card's id and name
     * are passed on.
     */
    private fun onProductCardClick(productCard: ProductCardModel, view: View) {
        navigator.navigate(
            context, ProductDetailArgs.create(productCard.productId, productCard.productName, source = source)
        )
    }

    // endregion ------------------------------------ Private methods --------------------------------------------
}

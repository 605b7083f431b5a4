/*
 * Shows a product recommendations carousel. At construction it inflates one of two layouts, binds
 * an injected view model to that layout and sends carousel taps to a product detail screen. A
 * caller then invokes setUpRecommendations, which sets the title and a "view all" button. It also
 * toggles the divider from the view model's hasRecommendations while the lifecycle owner is
 * started, and asks the view model to load results under a tracking id. Both binding and the
 * carousel lookup depend on the layout inflated during construction.
 */
package com.obvador.app.client.view.recommendations.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.domain.util.RecommendationIdUtils
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.view.recommendations.viewmodel.RecommendationsViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.recentlyviewedv2.navigator.RecentlyViewedNavigator
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

open class HotTopicRecommendationsView : BaseRecommendationsView {
    protected lateinit var binding: ViewDataBinding
    private val recommendationsViewModel: RecommendationsViewModel by inject { parametersOf(context) }
    /**
     * Lazy and first read in setup after inflation, so the lookup sees the inflated layout; a null
     * result stays cached for the life of the view.
     */
    private val carouselView: ProductCarouselView? by lazy {
        findViewById<ProductCarouselView>(R.id.recommendations_carousel_view)
    }
    /**
     * Both navigators receive the activity found from this view's context rather than the context
     * itself.
     */
    private val recentlyViewedNavigator: RecentlyViewedNavigator by inject {
        parametersOf(ContextUtils.findActivity(context))
    }
    private val navigator: AppNavigator by inject { parametersOf(ContextUtils.findActivity(context)) }

    constructor(context: Context, isProductDetail: Boolean) : super(context) {
        setup(attrs = null, isProductDetail = isProductDetail)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs, isProductDetail = false)
    }

    private fun setup(attrs: AttributeSet?, isProductDetail: Boolean = false) {

        // Only the two-argument constructor taking a Boolean can pick the product detail layout;
        // the XML constructor always gets the plain one.
        ViewBindingFactory.inflate(
            this, when (isProductDetail) {
                true -> R.layout.hot_topic_product_detail_recommendations
                false -> R.layout.hot_topic_product_recommendations
            }
        ).apply {
            // Assigned before bindViewModel runs, since reading the lateinit binding earlier would
            // throw.
            binding = this
        }

        bindViewModel()
        carouselView?.setOnItemClickListener(::handleClick)
    }

    private fun handleClick(productCard: ProductCardModel, view: View) {
        recentlyViewedNavigator.openProductDetail(context, productCard.productId, productCard.externalId)
    }

    private fun bindViewModel() {
        // The view model is bound and pending bindings are flushed at once, then the lifecycle
        // owner is attached so observable expressions follow its state.
        BindingUtils.bind(binding, BR.viewModel, recommendationsViewModel)
        binding.executePendingBindings()
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    private fun setUpViewAllButton(productId: String?, recommenderName: String, title: String) {
        val view = carouselView
        val ctx = context

        // Without a carousel in the layout no "view all" button is set up.
        if (view != null) {
            view.setUpButton(
                CarouselButtonModel(ctx.getString(R.string.recently_viewed_view_all)) {
                    // The click opens the recommendations screen with the product id, recommender
                    // and title captured when this method was called.
                    navigator.openRecommendations(ctx, productId, recommenderName, title)
                }
            )
        }
    }

    override fun setUpRecommendations(
        productId: String?,
        recommenderName: String,
        title: String,
        showDivider: Boolean
    ) {
        findViewById<ProductCarouselView>(R.id.recommendations_carousel_view)?.setUpTitle(title)
        setUpViewAllButton(productId, recommenderName, title)

        // The divider is shown only while the view model reports content and the caller asked for it
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        // Every call launches another collector; repeatOnLifecycle stops collecting below STARTED
        // and restarts it when the owner is started again.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recommendationsViewModel.hasRecommendations.collect { hasRecommendations ->
                    findViewById<View>(R.id.divider)?.visibility =
                        if (hasRecommendations && showDivider) View.VISIBLE else View.GONE
                }
            }
        }

        // The tracking id combines recommender and product id and is passed to the view model as a
        // string.
        val recommenderTracking = RecommendationIdUtils.createId(recommenderName, productId)
        recommendationsViewModel.loadRecommendations(recommenderTracking.toString(), productId, recommenderName)
    }
}

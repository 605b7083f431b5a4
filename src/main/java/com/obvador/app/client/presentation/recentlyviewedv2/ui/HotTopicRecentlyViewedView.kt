/*
 * A recently viewed carousel that extends the platform view with its own setup and loading. The
 * first call to loadProducts binds the inherited coordinator view model into the inherited
 * binding. It then routes carousel item taps to product detail and adds a "view all" button that
 * opens the full recently viewed list. A flag keeps this setup from running again. Every call then
 * asks the view model to load products, leaving out the current product. The navigator is resolved
 * with the hosting activity.
 */
package com.obvador.app.client.presentation.recentlyviewedv2.ui

import android.content.Context
import android.util.AttributeSet
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.presentation.recentlyviewedv2.viewmodel.CustomRecentlyViewedCoordinatorViewModel
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.uicomponents.productcarousel.model.CarouselButtonModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.recentlyviewedv2.navigator.RecentlyViewedNavigator
import com.obvador.platform.view.recentlyviewedv2.ui.PoqRecentlyViewedView
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Recently viewed view
 */
class HotTopicRecentlyViewedView(context: Context, attrs: AttributeSet?) : PoqRecentlyViewedView(context, attrs) {

    /**
     * Koin builds the navigator with the activity found from this view's context. Resolution is
     * lazy, so it happens on the first click rather than at construction.
     */
    private val recentlyViewedNavigator by inject<RecentlyViewedNavigator> {
        parametersOf(ContextUtils.findActivity(this.context))
    }

    /**
     * Nullable because findViewById returns null when the layout has no carousel with this id.
     * Every carousel step below goes through ?. and is skipped in that case.
     */
    private val productCarousel: ProductCarouselView? = findViewById(R.id.recently_viewed_product_carousel_recycler_view)

    private var initialized = false

    /**
     * Navigate to a product.
     *
     * @param productCard [ProductCardModel].
     */
    private fun navigateToProduct(productCard: ProductCardModel) {
        recentlyViewedNavigator.openProductDetail(context, productCard.productId, productCard.externalId)
    }

    /**
     * Set up bindings for [binding].
     */
    private fun setUpBinding() {
        // Data binding variable id of the coordinator view model
        BindingUtils.bind(binding, BR.viewModel, recentlyViewedCoordinatorViewModel)
        // Forces the bound values to be applied now instead of on the next frame.
        binding.executePendingBindings()
        // Gives the binding a lifecycle owner, so LiveData exposed by the view model can update
        // the views.
        binding.setLifecycleOwner(ContextUtils.findLifecycleOwner(context))
    }

    /**
     * Set up carousel button.
     */
    private fun setUpCarouselButton() {
        productCarousel?.let { carousel ->
            carousel.setUpButton(
                CarouselButtonModel(
                    text = context.getString(R.string.recently_viewed_view_all),
                    onClick = { recentlyViewedNavigator.openRecentlyViewed(context) }
                )
            )
        }
    }

    /**
     * For example, the first call runs the setup and then loads. A second call with a product id
     * only loads, passing that id as excludeId. The cast below requires the inherited view model
     * to be CustomRecentlyViewedCoordinatorViewModel; otherwise it throws ClassCastException.
     */
    fun loadProducts(currentProductId: String? = null, showLoading: Boolean = false) {
        if (!initialized) {
            setUpBinding()
            // The second click argument is ignored; only the product card is needed to navigate.
            productCarousel?.setOnItemClickListener { productCard, _ -> navigateToProduct(productCard) }
            setUpCarouselButton()
            initialized = true
        }

        (recentlyViewedCoordinatorViewModel as CustomRecentlyViewedCoordinatorViewModel)
            .loadRecentlyViewedProducts(excludeId = currentProductId, showLoading = showLoading)
    }
}

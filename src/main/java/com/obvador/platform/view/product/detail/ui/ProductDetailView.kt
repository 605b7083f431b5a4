/*
 * A FrameLayout that inflates the product detail layout and drives it with view models held by the
 * hosting activity. setupProduct is the entry point: it requires a toolbar and passes on to
 * bindDetails. bindDetails sets the data-binding variables, wires the info section and error
 * screen, starts the product load, and asks each optional section in the layout to load for the
 * product id. scrollState exposes and restores the scroll position for the fragment. onResume
 * refreshes the bag.
 */
package com.obvador.platform.view.product.detail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.notifications.NotificationPermissionRequester
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.product.detail.BR
import com.obvador.platform.view.product.detail.databinding.ProductDetailViewBinding
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.view.recentlyviewedv2.ui.PoqRecentlyViewedBase
import com.obvador.platform.view.product.usergeneratedcontent.BaseProductDetailView
import com.obvador.app.client.view.recommendations.ui.HotTopicRecommendationsCarousels
import com.obvador.app.client.view.recommendations.ui.RecommendationCarouselItem
import com.obvador.app.client.view.recommendedproducts.HotTopicRecommendedProductsView
import com.obvador.platform.view.product.detail.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent

/**
 * The product detail body: binds the screen's coordinator (the product, its chosen forms and
 * quantity) and the add-to-bag view model, both kept by the hosting activity.
 */
open class ProductDetailView(context: Context, attrs: AttributeSet?) : ProductDetailRecyclerView(context, attrs), KoinComponent {

    /**
     * Inflated during construction and attached to this view, so its children exist before
     * setupProduct runs.
     */
    protected val binding: ProductDetailViewBinding =
        ProductDetailViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved on first use from the activity's ViewModelStore, so other views in the same
     * activity share this instance.
     */
    protected val productDetailCoordinatorViewModel: ProductDetailCoordinatorViewModel by lazy {
        ContextUtils.findActivity(context).getViewModel<ProductDetailCoordinatorViewModel>()
    }

    override var scrollState: Int
        get() = binding.scroll.scrollY
        set(value) {
            // Posted so the scroll runs after the pending layout pass, when the content has a
            // height to scroll within.
            binding.scroll.post { binding.scroll.scrollTo(0, value) }
        }

    override fun setupProduct(
        productDetailIds: ProductDetailIds,
        toolbar: Toolbar?,
        source: String,
        url: String?,
        requestNotificationsPermission: NotificationPermissionRequester
    ) {
        // A null toolbar throws IllegalArgumentException with this message.
        bindDetails(productDetailIds, requireNotNull(toolbar) { "The product detail layout has no toolbar" }, source, url, requestNotificationsPermission)
    }

    protected open fun bindDetails(
        productDetailIds: ProductDetailIds,
        toolbar: Toolbar,
        source: String,
        url: String?,
        requestNotificationsPermission: NotificationPermissionRequester
    ) {
        // The binding's LiveData follows the lifecycle owner found from the context.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        binding.notificationPermissionRequester = requestNotificationsPermission
        binding.setVariable(BR.coordinator, productDetailCoordinatorViewModel)
        // Set only once, so a second bindDetails keeps the add-to-cart view model already bound.
        if (binding.addToCartViewModel == null) {
            binding.setVariable(BR.addToCartViewModel, ContextUtils.findActivity(context).getViewModel<AddToCartViewModel>())
        }
        binding.info.setupProductInfo(toolbar, binding.scroll, url)
        binding.info.setParentHeight(this)
        // A product that cannot be shown (none with this id, or the call failed) says so on the error screen.
        findViewById<ErrorScreen>(R.id.error_screen)?.let { errorScreen ->
            productDetailCoordinatorViewModel.error.observe(context) { message ->
                errorScreen.visibility = if (message == null) GONE else VISIBLE
                // A null message only hides the error screen; a non-null one sets its text.
                message?.let(errorScreen::setMessageText)
                // Only the error is left on the page: the product's sections (empty, their buttons idle) go.
                if (message != null) (errorScreen.parent as ViewGroup).run { children.filter { it !== errorScreen }.toList().forEach(::removeView) }
            }
        }
        // Called after the error observer is attached, so a failure of this load reaches it. load
        // returns early when these ids are already loaded.
        productDetailCoordinatorViewModel.load(productDetailIds)
        // Each section below is looked up by id and skipped when the layout lacks it. This one
        // gets a single carousel, "completeTheLook".
        findViewById<HotTopicRecommendationsCarousels>(R.id.product_detail_recommendations)?.setRecommendations(
            productDetailIds.id, listOf(RecommendationCarouselItem("completeTheLook", R.string.title_complete_the_look))
        )
        findViewById<HotTopicRecommendedProductsView>(R.id.product_detail_recommended_products)?.loadRecommendations(true, productDetailIds.id)
        // Passes false as the second argument.
        findViewById<PoqRecentlyViewedBase>(R.id.recently_viewed_view)?.load(productDetailIds.id, false)
        findViewById<BaseProductDetailView>(R.id.product_detail_user_generated_content)?.setUp(productDetailIds)
    }

    /** The bag may have changed while the page was away (e.g. in the bag), so its count is read again. */
    override fun onResume(owner: LifecycleOwner) {
        // Null until bindDetails binds it, so a resume before that does nothing.
        binding.addToCartViewModel?.refreshBag()
    }
}

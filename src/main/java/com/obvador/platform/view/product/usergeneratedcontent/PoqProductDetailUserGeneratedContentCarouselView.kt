/*
 * Shows a user-generated content carousel on a product detail screen, but only while the video
 * settings report it enabled. Construction inflates the layout and gives the binding the lifecycle
 * owner found from the context. The nested carousel is looked up lazily on first use. `setUp` then
 * gives that carousel the product id as both screen id and request. It also passes a callback that
 * hides the whole root when the carousel reports nothing, and a click handler that navigates to
 * the details screen at the tapped position.
 */
package com.obvador.platform.view.product.usergeneratedcontent

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.databinding.setVisibleOrGone
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.usergeneratedcontent.domain.model.UserGeneratedContentRequest
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.navigation.navigate
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentDetailsArgs
import com.obvador.platform.view.content.usergeneratedcontent.view.BaseCarouselView
import com.obvador.platform.view.product.detail.Defaults
import com.obvador.platform.view.product.detail.ProductDetailLayouts
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.detail.ui.VideoScreenArgs
import com.obvador.platform.view.product.settings.VideoSettingsProvider

public open class PoqProductDetailUserGeneratedContentCarouselView(
    context: Context,
    attrs: AttributeSet?
) : BaseProductDetailView(context, attrs) {

    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, ProductDetailLayouts.USER_GENERATED_CONTENT_CAROUSEL)

    /**
     * The lookup runs at most once. If the layout has no view with this id, the result stays null,
     * so `setUp` configures nothing.
     */
    private val userGeneratedContentCarouselView: BaseCarouselView? by lazy {
        findCarouselView()
    }

    init {
        // The binding uses this owner's lifecycle for any lifecycle-aware values bound in the
        // layout.
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setRootVisibility(showContent: Boolean) {
        binding.root.setVisibleOrGone(showContent)
    }

    /**
     * Opens the user generated content details at the tapped carousel position, passing the product id as
     * both the first and third argument.
     */
    private fun openUserGeneratedContentDetails(productDetailScreenIds: ProductDetailIds, position: Int) {
        navigate(
            viewId = ProductDetailViewIds.PRODUCT_DETAIL,
            args = VideoScreenArgs.toBundle(
                UserGeneratedContentDetailsArgs(
                    productDetailScreenIds.id,
                    position,
                    productDetailScreenIds.id
                )
            )
        )
    }

    private fun findCarouselView(): BaseCarouselView? =
        findViewById(ProductDetailViewIds.USER_GENERATED_CONTENT_CAROUSEL)

    public override fun setUp(productDetailIds: ProductDetailIds) {
        // The provider is queried on every `setUp` call, so a change in the setting takes effect
        // on the next call.
        if (VideoSettingsProvider.provider().invoke().isEnabled) {
            // When the carousel view is missing, neither the carousel nor the root visibility is
            // touched here.
            userGeneratedContentCarouselView?.let {
                it.setUp(
                    screenId = productDetailIds.id,
                    title = resources.getString(Defaults.userGeneratedContentTitle),
                    request = UserGeneratedContentRequest(productDetailIds.id),
                    setRootVisibility = { setRootVisibility(it > 0) },
                    onClick = { position ->
                        openUserGeneratedContentDetails(
                            productDetailIds,
                            position
                        )
                    }
                )
            }
        } else {
            // With the feature disabled, the nested carousel is never set up and the whole root is
            // hidden.
            binding.root.visibility = View.GONE
        }
    }
}

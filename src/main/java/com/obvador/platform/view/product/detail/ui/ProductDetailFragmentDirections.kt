package com.obvador.platform.view.product.detail.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvador.platform.view.product.detail.R

/** Actions of the product detail screen (product_detail_nav_graph). */
object ProductDetailFragmentDirections {

    /** The size guide as a content page. */
    fun actionToSizeGuideContent(itemId: String, productName: String): NavDirections =
        Action(R.id.action_to_size_guide_content, Bundle().apply {
            putString("pageId", itemId)
            putString("title", productName)
        })

    /** The size guide as an image, full screen. */
    fun actionToSizeGuideImage(imageUrl: String, productName: String): NavDirections =
        Action(R.id.action_to_size_guide_image, Bundle().apply {
            putString("image_url", imageUrl)
            putString("title", productName)
        })

    /** The product's description page, on the web screen. */
    fun actionToProductDescription(url: String, title: String): NavDirections =
        Action(R.id.action_to_product_description, Bundle().apply {
            putString("keyUrl", url)
            putString("keyTitle", title)
        })

    /** A piece of HTML with a title, on the HTML content screen. */
    fun actionToContent(content: String, title: String): NavDirections =
        Action(R.id.action_to_content, com.obvador.platform.view.htmlcontent.ui.HtmlContentArgs(title, content).toBundle())

    /** The product's video on its own screen. */
    fun actionToVideo(productVideo: com.obvador.platform.view.video.model.ProductVideo): NavDirections =
        Action(R.id.action_to_video, com.obvador.platform.view.video.ui.PoqPdpVideoFragmentViewModel(productVideo).toBundle())

    /** The quantity picker for the product [productId], from 1 to [maxQuantity]. */
    fun actionToQuantityPicker(maxQuantity: Int, currentQuantity: Int, productId: String): NavDirections =
        Action(R.id.action_to_quantity_picker, Bundle().apply {
            putInt("maxQuantity", maxQuantity)
            putInt("selectedQuantity", currentQuantity)
            putString("formId", productId)
        })

    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections
}

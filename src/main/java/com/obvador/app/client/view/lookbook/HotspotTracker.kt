package com.obvador.app.client.view.lookbook

import android.app.Activity
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.platform.core.navigation.ProductDetailArgs

/** Follows a lookbook hotspot from [activity]: the product it points at opens, marked as come from [source]. */
class HotspotTracker(private val activity: Activity) {
    fun openProduct(productId: String, sku: String?, variantId: String?, source: String, url: String?) {
        activity.startActivity(HotTopicProductDetailActivity.createIntent(activity,
            ProductDetailArgs.create(productId = productId, variantId = variantId, source = source, url = url)))
    }
}

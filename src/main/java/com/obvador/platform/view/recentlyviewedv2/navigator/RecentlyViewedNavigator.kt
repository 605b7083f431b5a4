package com.obvador.platform.view.recentlyviewedv2.navigator

import android.content.Context
import android.content.Intent
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.product.detail.ui.ProductDetailActivity

/** Where the recently viewed carousel leads: a product, or all recently viewed products. */
open class RecentlyViewedNavigator {

    open fun openProductDetail(context: Context, productId: String, listingId: String?) {
        val args = ProductDetailArgs.create(productId = productId, listingId = listingId, source = "recently viewed")
        context.startActivity(ProductDetailActivity.createIntent(context, args))
    }

    open fun openRecentlyViewed(context: Context) {
        context.startActivity(Intent().setClassName(context, RECENTLY_VIEWED))
    }

    /** From the empty recently viewed screen back to the screen it was opened from. */
    open fun navigateFromEmptyScreen(context: Context) {
        ContextUtils.findActivity(context).finish()
    }

    companion object {
        private const val RECENTLY_VIEWED = "com.obvador.platform.view.recentlyviewedv2.ui.detail.RecentlyViewedDetailActivity"
    }
}

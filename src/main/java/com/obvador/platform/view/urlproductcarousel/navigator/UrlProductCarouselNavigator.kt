/*
 * Starts the product detail or the product list activity from a carousel. The Activity given at
 * construction is used only to build scene transition options, while the context passed to each
 * method starts the activity.
 */
package com.obvador.platform.view.urlproductcarousel.navigator

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.view.product.list.ui.ProductListActivity

/** Where a URL product carousel leads: a product (its image shared), or the whole list of its URL. */
open class UrlProductCarouselNavigator(private val activity: Activity) {

    open fun navigateToProductDetail(context: Context, args: ProductDetailArgs, vararg sharedElements: Pair<View, String>) {
        // No shared elements means no options and a plain start; otherwise each pair of a view and
        // its transition name is shared with the detail screen.
        val options = if (sharedElements.isEmpty()) null
        else ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements).toBundle()
        context.startActivity(HotTopicProductDetailActivity.createIntent(context, args), options)
    }

    open fun navigateToProductList(context: Context, args: ProductListArgs) {
        context.startActivity(ProductListActivity.createIntent(context, args))
    }
}

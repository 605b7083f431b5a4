/*
 * Opens product detail through this subclass, which also registers WebViewFragment for the web
 * view destination after the base onCreate setup.
 */
package com.obvador.app.client.view.product.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hottopic.android.R
import com.obvador.app.client.view.webview.ui.WebViewFragment
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.navigation.setFragmentDestination
import com.obvador.platform.view.product.detail.ui.ProductDetailActivity

class HotTopicProductDetailActivity : ProductDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentDestination(
            navController,
            R.id.webViewFragment,
            WebViewFragment::class.java
        )
    }

    companion object {

        fun createIntent(context: Context, productDetailArgs: ProductDetailArgs): Intent {
            // Builds the base intent from rebuilt args, then points it at this subclass so it
            // launches instead of the base activity.
            return ProductDetailActivity.createIntent(context, buildArgs(productDetailArgs))
                .setClassName(context, HotTopicProductDetailActivity::class.java.canonicalName)
        }

        private fun buildArgs(args: ProductDetailArgs): ProductDetailArgs {
            // Keeps the listing, variant and selected-form ids only when args is that subtype,
            // otherwise null. customData is always dropped.
            return ProductDetailArgs.Companion.create(
                productId = args.productId,
                listingId = (args as? ProductDetailArgs.Listing)?.listingId,
                variantId = (args as? ProductDetailArgs.Variant)?.variantId,
                selectedFormIds = (args as? ProductDetailArgs.SelectedForms)?.selectedFormIds,
                source = args.source,
                url = appendHeroZoomParam(args.url),
                isModal = args.isModal,
                customData = null
            )
        }

        /**
         * Appends the literal ?$pdp_hero_zoom$ unless the url already contains it: img.jpg becomes
         * img.jpg?$pdp_hero_zoom$, a url that already has it is kept as is, and null stays null.
         */
        private fun appendHeroZoomParam(url: String?): String? {
            return url?.let {
                if (it.contains("?\$pdp_hero_zoom$")) it else "$it?\$pdp_hero_zoom$"
            }
        }
    }
}

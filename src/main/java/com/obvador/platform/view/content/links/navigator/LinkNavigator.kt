/*
 * Turns a resolved LinkModel into an Intent and starts it. App deep links are matched by URI host
 * in screenOf. A deep link with no matching screen falls back to an ACTION_VIEW intent kept inside
 * this app's package. Web URLs open on the web screen, and ContinueFlow and Unknown start nothing.
 * The class and navigate are open, so a subclass can change where links lead.
 */
package com.obvador.platform.view.content.links.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.app.client.presentation.addressbook.HotTopicAddressBookActivity
import com.obvador.app.client.presentation.bigspin.BigSpinActivity
import com.obvador.app.client.view.favoritestore.HotTopicFavoriteStoreActivity
import com.obvador.app.client.view.liveselling.ui.LiveSellingActivity
import com.obvador.app.client.view.lookbook.HotTopicLookBookActivity
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.app.client.view.store.HotTopicFindStoreActivity
import com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity
import com.obvador.app.platform.presentation.wishlist.view.WishListActivity
import com.obvador.app.platform.view.main.onboarding.OnboardingActivity
import com.obvador.app.platform.view.page.ModularPageListActivity
import com.obvador.app.platform.view.page.PageDetailActivity
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.view.catalogue.search.view.SearchActivity
import com.obvador.platform.view.checkout.cart.ui.CartActivity
import com.obvador.platform.view.product.list.ui.ProductListActivity
import com.obvador.platform.view.webview.screen.ui.WebScreenActivity

/**
 * Opens where a resolved link leads: an app deep link on its screen inside this app, a web URL on the web screen.
 */
open class LinkNavigator {
    /**
     * No task flags are added here, so the given context must be one that can start an activity as
     * it is.
     */
    open fun navigate(context: Context, link: LinkModel) {
        val intent = when (link) {
            is LinkModel.DeepLink -> screenOf(context, Uri.parse(link.url))
                ?: Intent(Intent.ACTION_VIEW, Uri.parse(link.url)).setPackage(context.packageName)
            is LinkModel.WebUrl -> WebScreenActivity.createIntent(context, link.url, null)
            // These cases return before startActivity, so the screen stays where it is.
            LinkModel.ContinueFlow, LinkModel.Unknown -> return
        }
        // Reached only for DeepLink and WebUrl, each of which has built an intent by this point.
        context.startActivity(intent)
    }

    /**
     * The screen of an app deep link (hottopic://products/{id}, cart, category/{id}, search, search?keyword=, content/{id},
     * pages/{id}?title=, page-list/{id}?title=, lookbook/{id}, live-selling, big-spin, stores, favorite-store, orders,
     * addresses, wishlist, onboarding).
     */
    private fun screenOf(context: Context, uri: Uri): Intent? {
        val id = uri.lastPathSegment
        // Only the host is compared, case-sensitively; the scheme is not checked. Hosts that need
        // an id yield null without one, and "pages" and "page-list" also yield null for a
        // non-numeric id such as "abc". Each null falls back to ACTION_VIEW in navigate.
        return when (uri.host) {
            "products" -> id?.let {
                // The source string tags the product screen as opened from a link.
                HotTopicProductDetailActivity.createIntent(context, ProductDetailArgs.create(productId = it, source = "deep link"))
            }
            "cart" -> CartActivity.createIntent(context)
            "category" -> id?.let { ProductListActivity.createIntent(context, ProductListArgs.CategoryArgs(it, "", it, it)) }
            "search" -> uri.getQueryParameter("keyword")?.let {
                ProductListActivity.createIntent(context, ProductListArgs.KeywordArgs(it, "deep link"))
            } ?: if (uri.query == null) SearchActivity.createIntent(context) // no keyword nor filters: the search screen
            else ProductListActivity.createIntent(context, ProductListArgs.UrlArgs(uri.toString(), "")) // filters only (onSale=true)
            "content" -> id?.let { DynamicContentPageActivity.createIntent(context, it, null) }
            "pages" -> id?.toIntOrNull()?.let { PageDetailActivity.createIntent(context, it, uri.getQueryParameter("title")) }
            "page-list" -> id?.toIntOrNull()?.let { ModularPageListActivity.createIntent(context, it, uri.getQueryParameter("title").orEmpty()) }
            "lookbook" -> id?.let { HotTopicLookBookActivity.createIntent(context, it, uri.getQueryParameter("title") ?: it) }
            "live-selling" -> LiveSellingActivity.createIntent(context)
            "big-spin" -> BigSpinActivity.createIntent(context)
            "stores" -> Intent(context, HotTopicFindStoreActivity::class.java).putExtra("findStoreOrSetFav", true)
            "favorite-store" -> HotTopicFavoriteStoreActivity.newIntent(context)
            "orders" -> OrderHistoryActivity.createIntent(context)
            "addresses" -> HotTopicAddressBookActivity.createIntent(context)
            "wishlist" -> Intent(context, WishListActivity::class.java)
            "onboarding" -> OnboardingActivity.createIntent(context)
            else -> null
        }
    }
}

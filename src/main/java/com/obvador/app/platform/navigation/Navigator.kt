package com.obvador.app.platform.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.obvador.app.client.presentation.webview.HotTopicWebViewActivity
import com.obvador.app.client.presentation.webview.HotTopicWebViewAuthActivity
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity
import com.obvador.app.client.view.splash.DeepLinkTrigger
import com.obvador.app.platform.presentation.wishlist.view.WishListActivity
import com.obvador.app.platform.view.store.FindStoreActivity
import com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger

/**
 * Decides where the start flow goes next: the launch pages while some are pending, otherwise the
 * home screen once the splash downloads are done. A pending deep link holds the flow until it has
 * been resolved.
 */
open class Navigator(private val screens: StartScreens, private val host: Context? = null) {
    private var splashDownloaded = false
    private var waitingForDeepLink = false
    private var flowEnded = false

    fun markSplashDownloaded() {
        splashDownloaded = true
        updateDeepLinkState()
    }

    fun updateDeepLinkState() {
        waitingForDeepLink = DeepLinkTrigger.getDeepLink() != null
    }

    open fun navigate(context: Context) {
        if (flowEnded) return
        val intent = when {
            LaunchPagesTrigger.getLaunchPages()?.pages?.isNotEmpty() == true -> screens.launchPages(context)
            waitingForDeepLink || !splashDownloaded -> return
            else -> screens.home(context)
        }
        context.startActivity(intent)
        (context as? Activity)?.finish()
    }

    /**
     * Ends the start flow where it is (the deep link's screen takes over), telling the user why
     * when there is a message; later navigate calls do nothing.
     */
    open fun finishAndEndFlow(context: Context, errorMessage: String?) {
        errorMessage?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
        flowEnded = true
        (context as? Activity)?.finish()
    }

    /** The home screen, in place of the screen of [context] (onboarding once it is done). */
    open fun openStartScreen(context: Context) {
        context.startActivity(screens.home(context))
        (context as? Activity)?.finish()
    }

    /** The home screen with [extras], telling the user [message] when there is one. */
    open fun openMainScreen(context: Context, message: String?, extras: Bundle?) {
        message?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
        context.startActivity(screens.home(context).apply { extras?.let(::putExtras) })
    }

    open fun close(activity: Activity) = activity.finish()

    /** Opens store [storeId]'s details from the screen ([host]) that this navigator serves. */
    /** Back to the home screen (over the screens opened from it). */
    open fun openHome(context: Context) {
        context.startActivity(screens.home(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    open fun openStoreDetails(storeId: Int) {
        val context = host ?: return
        context.startActivity(Intent().setClassName(context, STORE_DETAILS).putExtra("storeId", storeId))
    }

    /**
     * The store finder, from the screen ([host]) that this navigator serves: [findStoreOrSetFav]
     * true opens a picked store's details, false keeps it as the favourite store.
     */
    open fun openFindStore(findStoreOrSetFav: Boolean) {
        val context = host ?: return
        context.startActivity(FindStoreActivity.createIntent(context, findStoreOrSetFav))
    }

    /** The customer's wishlist, from the screen ([host]) that this navigator serves. */
    open fun navigateToWishlist() {
        val context = host ?: return
        context.startActivity(Intent(context, WishListActivity::class.java))
    }

    /** The sign-in screen, over [activity]. */
    open fun openLogin(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, LOGIN_SCREEN))
    }

    /** Closes [activity], back to the screen below. */
    open fun goBack(activity: Activity) {
        activity.finish()
    }

    /** A web page on the web view screen; no activity or a blank url does nothing. */
    open fun openWebUrl(activity: Activity?, url: String) {
        if (activity == null || url.isBlank()) return
        activity.startActivity(HotTopicWebViewActivity.createWebViewIntent(activity, null, url))
    }

    /** The sign-in screen: what a guest does before a big-spin prize can be sent to their email. */
    open fun openLoginScreen(context: Context) {
        context.startActivity(Intent().setClassName(context, LOGIN_SCREEN))
    }

    /** Content page [pageId] from the screen ([host]) that this navigator serves. */
    open fun openPage(pageId: Int, title: String) {
        val context = host ?: return
        context.startActivity(DynamicContentPageActivity.createIntent(context, pageId.toString(), title))
    }

    /** A link that a content page's html follows: a web URL in the browser, an app link on its screen. */
    open fun open(context: Context, url: String, title: String?) {
        LinkNavigator().navigate(context, if (url.startsWith("http")) LinkModel.WebUrl(url) else LinkModel.DeepLink(url))
    }

    /** A page of the signed-in customer's account: the web view screen that carries their session. */
    open fun navigateToWebPage(title: String, url: String) {
        val context = host ?: return
        context.startActivity(HotTopicWebViewAuthActivity.createAuthIntent(context, title, url))
    }

    /** A web page on the web view screen, from the activity of [context]. */
    open fun openWebPage(context: Context, url: String) = openWebUrl(ContextUtils.findActivity(context), url)

    /** The product detail screen for [productDetailArgs]; no context does nothing. */
    open fun navigate(context: Context?, productDetailArgs: ProductDetailArgs) {
        context?.startActivity(HotTopicProductDetailActivity.createIntent(context, productDetailArgs))
    }

    private companion object {
        const val STORE_DETAILS = "com.obvador.app.client.presentation.store.details.HotTopicStoreDetailsActivity"
        const val LOGIN_SCREEN = "com.obvador.app.client.presentation.login.HotTopicLoginActivity"
    }
}

/** The screens that the start flow opens. */
interface StartScreens {
    fun launchPages(context: Context): Intent
    fun home(context: Context): Intent
}

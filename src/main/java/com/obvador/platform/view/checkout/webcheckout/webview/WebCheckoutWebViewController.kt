package com.obvador.platform.view.checkout.webcheckout.webview

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import com.obvador.platform.component.webcheckout.domain.model.WebCheckout
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.core.permissions.PermissionResult
import com.obvador.platform.view.webview.layout.ui.WebViewLayout
import kotlinx.coroutines.flow.Flow

/**
 * Shows a [WebCheckout] in a web view: its cookies set, its page loaded with its method, body and
 * headers. The checkout's page ends on its "complete" page; reaching it is told to [onCompleted].
 */
open class WebCheckoutWebViewController {

    /** Told the checkout whose completion page was reached, once. */
    var onCompleted: ((WebCheckout) -> Unit)? = null

    private var layout: WebViewLayout? = null
    private var checkout: WebCheckout? = null
    private var completed = false
    private var location: Pair<LocationPermissionRequester, Flow<PermissionResult>>? = null

    @SuppressLint("SetJavaScriptEnabled")
    open fun load(
        webViewLayout: WebViewLayout,
        webCheckout: WebCheckout,
        location: Pair<LocationPermissionRequester, Flow<PermissionResult>>
    ) {
        if (layout === webViewLayout && checkout == webCheckout) return
        layout = webViewLayout
        checkout = webCheckout
        completed = false
        this.location = location
        val webView = webViewLayout.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = webViewLayout.customWebViewClient
        webView.webChromeClient = webViewLayout.customWebChromeClient
        webViewLayout.customWebViewClient.onUrl = { url -> onUrl(url) }
        val cookies = CookieManager.getInstance()
        webCheckout.cookies.forEach { cookies.setCookie(webCheckout.url, it) }
        if (webCheckout.httpMethod.equals("POST", ignoreCase = true)) {
            webView.postUrl(webCheckout.url, webCheckout.body.orEmpty().toByteArray())
        } else {
            webView.loadUrl(webCheckout.url, webCheckout.headers)
        }
    }

    private fun onUrl(url: String) {
        val checkout = checkout ?: return
        if (!completed && isCompletion(checkout, url)) {
            completed = true
            onCompleted?.invoke(checkout)
        }
    }

    /** Loads the checkout again from its start. */
    open fun reset() {
        val layout = layout ?: return
        val checkout = checkout ?: return
        val location = location ?: return
        this.layout = null
        load(layout, checkout, location)
    }

    open fun destroy() {
        layout?.customWebViewClient?.onUrl = null
        layout = null
        checkout = null
    }

    companion object {
        /** The checkout's completion page: its own page's path followed by "/complete". */
        fun isCompletion(checkout: WebCheckout, url: String): Boolean =
            Uri.parse(url).path?.trimEnd('/') == Uri.parse(checkout.url).path?.trimEnd('/') + "/complete"
    }
}

/*
 * Hosts one WebView, attaches this layout's own view and chrome clients, then loads a page either
 * as a GET with headers or as a POST of form data. applySettings turns a plain WebSettings into a
 * GET-only WebViewModel and runs the same setup, so an override of setUpWebView changes both
 * paths. Callers follow the page through the LiveData the two clients expose.
 */
package com.obvador.platform.view.webview.layout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.core.permissions.PermissionResult
import com.obvador.platform.view.webview.layout.model.WebSettings
import com.obvador.platform.view.webview.layout.model.WebViewContent
import com.obvador.platform.view.webview.layout.model.WebViewModel
import com.obvador.platform.view.webview.layout.webclients.CustomWebChromeClient
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent

/** A web view with its clients, filling this layout. */
open class WebViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {
    /**
     * Built and added as a full-size child on first access, so the layout never holds more than
     * one WebView.
     */
    open val webView: WebView by lazy {
        WebView(context).also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }
    /**
     * Each layout owns its own client instances; observers subscribe to them to see urls, titles,
     * progress and errors.
     */
    open val customWebViewClient: CustomWebViewClient = CustomWebViewClient()
    open val customWebChromeClient: CustomWebChromeClient = CustomWebChromeClient()

    /** Loads the page that [webSettings] names; [locationPermission] answers the page's position requests. */
    open fun setUpWebView(
        webSettings: WebViewModel,
        locationPermission: Pair<LocationPermissionRequester, Flow<PermissionResult?>>?
    ) {
        // Both clients are attached before loading, so the first page's start, progress and errors
        // already reach them.
        webView.webViewClient = customWebViewClient
        webView.webChromeClient = customWebChromeClient
        // A null header map becomes an empty one, and null post data becomes an empty body; for
        // example, Post(null) sends zero bytes.
        when (val content = webSettings.content) {
            is WebViewContent.Url -> webView.loadUrl(webSettings.url, content.headers.orEmpty())
            is WebViewContent.Post -> webView.postUrl(webSettings.url, content.data.orEmpty().toByteArray())
        }
    }

    /**
     * Treats the settings as a GET that keeps url, title and headers; cookies and injections stay
     * at their empty defaults.
     */
    fun applySettings(
        settings: WebSettings,
        locationPermission: Pair<LocationPermissionRequester, Flow<PermissionResult?>>? = null
    ) = setUpWebView(WebViewModel(settings.url, settings.title, WebViewContent.Url(settings.headers)), locationPermission)
}

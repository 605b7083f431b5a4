package com.obvador.platform.view.webview.layout.utils

import android.webkit.WebView
import com.obvador.platform.view.webview.layout.model.WebViewModel
import com.obvador.platform.view.webview.layout.webclients.CustomWebChromeClient
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient

/** A change that a client makes to every web view layout before its page loads. */
interface WebViewModifier {
    fun apply(webView: WebView, model: WebViewModel) {}
    fun modify(chromeClient: CustomWebChromeClient, webViewClient: CustomWebViewClient, model: WebViewModel) {}
}

/** The [modifiers] that Koin knows, applied to a web view layout before it loads its page. */
open class WebViewModifierManager(val modifiers: List<WebViewModifier> = emptyList()) {
    open fun applyModifiers(webView: WebView, model: WebViewModel) {
        modifiers.forEach { it.apply(webView, model) }
    }
}

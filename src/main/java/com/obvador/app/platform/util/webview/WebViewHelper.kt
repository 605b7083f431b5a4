package com.obvador.app.platform.util.webview

import android.graphics.Bitmap
import android.webkit.GeolocationPermissions
import android.webkit.WebView

/** Web screens' hooks into their web view. */
object WebViewHelper {
    /** What a web screen hears from its web view's clients. */
    interface WebViewCallbacks {
        fun setupToolbar()
        fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?)
        fun onPageFinished(webView: WebView, url: String)
        /** Loading reached 100%. */
        fun onPageFinishedProgress(view: WebView, newProgress: Int)
        fun onReceivedTitle(webView: WebView, title: String)
        fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback)
        /** The page closed its window. */
        fun onClose()
        /** True when the screen handles [url] itself instead of loading it. */
        fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean
    }
}

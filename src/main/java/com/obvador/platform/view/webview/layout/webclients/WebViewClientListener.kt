package com.obvador.platform.view.webview.layout.webclients

import android.webkit.WebResourceRequest
import android.webkit.WebView

/** Decides about a link a page follows: true = handled outside, false = load it, null = the client's default. */
interface WebViewClientListener {
    fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean?
}

package com.obvador.platform.view.webview.layout.model

/** How a page is asked for: a GET with optional headers, or a POST of form data. */
sealed class WebViewContent {
    data class Url(val headers: Map<String, String>? = null) : WebViewContent()
    data class Post(val data: String?) : WebViewContent()
}

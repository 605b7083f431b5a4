package com.obvador.platform.view.webview.layout.model

/** A page for a web view layout: where it is, the title to show (else the page's own), the request headers. */
data class WebSettings(
    val url: String,
    val title: String? = null,
    val headers: Map<String, String>? = null
)

package com.obvador.platform.view.webview.layout.model

/**
 * What a web view layout loads: [content] at [url], the [title] (null: the page's own), cookies
 * (name to "name=value" cookie string) set for the url's host first, and a script and a style put
 * into every page that finishes loading.
 */
data class WebViewModel(
    val url: String,
    val title: String? = null,
    val content: WebViewContent = WebViewContent.Url(),
    val cookies: Map<String, String> = emptyMap(),
    val scriptInjection: String? = null,
    val styleInjection: String? = null
)

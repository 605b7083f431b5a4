package com.obvador.app.platform.util

import android.webkit.WebView
import org.json.JSONObject

/** Adds a script or a style sheet to the page shown in a web view, after [delayMillis]. */
object WebViewUtils {
    @JvmStatic
    fun injectScript(webView: WebView, script: String, delayMillis: Long) =
        addToHead(webView, "script", script, delayMillis)

    @JvmStatic
    fun injectStyle(webView: WebView, style: String, delayMillis: Long) =
        addToHead(webView, "style", style, delayMillis)

    private fun addToHead(webView: WebView, tag: String, text: String, delayMillis: Long) {
        // The text goes in as a JSON string, so quotes and line breaks in it stay intact.
        val js = "(function(){var e=document.createElement('$tag');e.textContent=${JSONObject.quote(text)};" +
            "document.head.appendChild(e);})();"
        webView.postDelayed({ webView.evaluateJavascript(js, null) }, delayMillis)
    }
}

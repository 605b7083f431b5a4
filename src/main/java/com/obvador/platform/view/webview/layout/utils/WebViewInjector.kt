package com.obvador.platform.view.webview.layout.utils

import android.webkit.WebView

/** Puts a script, or a style sheet's text, into the page that a web view shows. */
open class WebViewInjector {
    open fun injectScript(webView: WebView, script: String) {
        webView.evaluateJavascript(script, null)
    }

    open fun injectStyle(webView: WebView, style: String) {
        val css = style.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
        injectScript(webView, "(function(){var s=document.createElement('style');s.innerHTML='$css';document.head.appendChild(s);})()")
    }
}

/*
 * Sets up a WebView for one screen and loads its page. attach turns on JavaScript and DOM storage
 * and installs a WebViewClient and a WebChromeClient that pass page events on to callbacks. It
 * then loads url. The progress bar is shown when a page starts, follows the chrome client's
 * progress, and is hidden when the page finishes. Loads made before attach get none of this
 * handling, because it lives only in the clients that attach installs.
 */
package com.obvador.app.client.presentation.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.obvador.app.platform.util.webview.WebViewHelper.WebViewCallbacks

/**
 * Loads [url] in [webView] with the screen's [callbacks] as its clients. Each finished page gets
 * the consent script ([consentScript], the user's cookie choices); [progressBar] follows loading.
 */
class ConsentWebClient(
    private val callbacks: WebViewCallbacks,
    private val url: String?,
    private val webView: WebView,
    private val progressBar: ProgressBar?,
    private val consentScript: String?
) {
    @SuppressLint("SetJavaScriptEnabled")
    fun attach() {
        // JavaScript must be on for the consent script run through evaluateJavascript to take
        // effect.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Each override updates progressBar before delegating, so the screen's callbacks see the
        // bar already changed.
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                callbacks.shouldOverrideUrlLoading(view, url)

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar?.visibility = View.VISIBLE
                callbacks.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                progressBar?.visibility = View.GONE
                // Runs on every finished page, including redirects, before the callbacks hear of
                // it; a null or empty script is skipped.
                if (!consentScript.isNullOrEmpty()) view.evaluateJavascript(consentScript, null)
                callbacks.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.progress = newProgress
                // progressBar gets every step from 0 to 100, but only the step at 100 is passed on
                // to the callbacks.
                if (newProgress == 100) callbacks.onPageFinishedProgress(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) = callbacks.onReceivedTitle(view, title)

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) =
                callbacks.onGeolocationPermissionsShowPrompt(origin, callback)

            override fun onCloseWindow(window: WebView) = callbacks.onClose()
        }
        // A null url installs the clients but loads nothing, which leaves the first load to the
        // caller.
        url?.let { webView.loadUrl(it) }
    }
}

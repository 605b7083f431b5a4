package com.obvador.platform.view.webview.layout.webclients

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The web view's client: tells each page that starts loading to [urlChanged] and [onUrl]. */
open class CustomWebViewClient : WebViewClient() {
    private val _urlChanged = MutableLiveData<String>()
    val urlChanged: LiveData<String> = _urlChanged

    /** Also told every url that starts loading, e.g. by the page's owner. */
    var onUrl: ((String) -> Unit)? = null

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        url ?: return
        _urlChanged.value = url
        onUrl?.invoke(url)
    }
}

package com.obvador.platform.view.webview.layout.webclients

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The web view's chrome client: keeps the shown page's title. */
open class CustomWebChromeClient : WebChromeClient() {
    private val _pageTitle = MutableLiveData<String?>()
    val pageTitle: LiveData<String?> = _pageTitle

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        _pageTitle.value = title
    }
}

package com.obvador.platform.view.webview.layout.webclients

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.poqresult.PoqError

/**
 * The web view's client: tells each page that starts loading to [urlChanged] and [onUrl], each
 * one that finishes to [pageFinished]; a page that fails is a [fatalError], a failing part of a
 * page a [nonFatalError]. Links a page follows go to the [WebViewClientListener] first.
 */
open class CustomWebViewClient : WebViewClient() {
    private val _urlChanged = MutableLiveData<String>()
    val urlChanged: LiveData<String> = _urlChanged
    private val _pageFinished = MutableLiveData<String>()
    val pageFinished: LiveData<String> = _pageFinished
    private val _fatalError = MutableLiveData<PoqError>()
    val fatalError: LiveData<PoqError> = _fatalError
    private val _nonFatalError = MutableLiveData<PoqError>()
    val nonFatalError: LiveData<PoqError> = _nonFatalError

    /** Also told every url that starts loading, e.g. by the page's owner. */
    var onUrl: ((String) -> Unit)? = null

    private var listener: WebViewClientListener? = null

    fun setListener(listener: WebViewClientListener?) {
        this.listener = listener
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        url ?: return
        _urlChanged.value = url
        onUrl?.invoke(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        url?.let { _pageFinished.value = it }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        listener?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(view, request)

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        report(request, PoqError.Network(error.description?.toString()))
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        report(request, PoqError.Http(errorResponse.statusCode, errorResponse.reasonPhrase))
    }

    private fun report(request: WebResourceRequest, error: PoqError) {
        if (request.isForMainFrame) _fatalError.value = error else _nonFatalError.value = error
    }
}

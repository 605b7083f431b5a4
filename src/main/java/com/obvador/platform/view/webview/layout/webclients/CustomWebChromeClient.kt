/*
 * Turns WebChromeClient callbacks into LiveData for a host to observe. Each new title, progress
 * step or position prompt replaces the previous value. Values are set with setValue, which must
 * run on the main thread.
 */
package com.obvador.platform.view.webview.layout.webclients

import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The web view's chrome client: keeps the shown page's title, its loading progress (shown while
 * below 100) and the page's requests for the device position.
 */
open class CustomWebChromeClient : WebChromeClient() {
    private val _pageTitle = MutableLiveData<String?>()
    val pageTitle: LiveData<String?> = _pageTitle
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress
    private val _progressVisibility = MutableLiveData<Boolean>()
    val progressVisibility: LiveData<Boolean> = _progressVisibility
    /**
     * Holds only the latest request, so a new prompt replaces one that has not been answered.
     */
    private val _geolocationPermissionRequest = MutableLiveData<Pair<String, GeolocationPermissions.Callback>>()
    val geolocationPermissionRequest: LiveData<Pair<String, GeolocationPermissions.Callback>> = _geolocationPermissionRequest

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        _pageTitle.value = title
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        _progress.value = newProgress
        // For example, 40 shows the bar and 100 hides it; a later load that reports a lower value
        // shows it again.
        _progressVisibility.value = newProgress < 100
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // The callback is passed on without being called; the observer must invoke it with the
        // user's answer for the page to get one.
        _geolocationPermissionRequest.value = origin to callback
    }
}

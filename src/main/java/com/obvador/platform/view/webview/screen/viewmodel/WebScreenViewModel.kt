package com.obvador.platform.view.webview.screen.viewmodel

import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.webview.layout.model.WebSettings

/**
 * The web screen's page: [webSettings] once a loadable url is asked for, [error] for one that
 * isn't (blank or not http/https).
 */
open class WebScreenViewModel : ViewModel() {
    private val _webSettings = MutableLiveData<WebSettings>()
    val webSettings: LiveData<WebSettings> = _webSettings
    private val _error = MutableLiveData<PoqResult>()
    val error: LiveData<PoqResult> = _error

    var isLoaded: Boolean = false
        private set

    open fun loadUrl(url: String, title: String?) {
        if (!URLUtil.isNetworkUrl(url)) {
            _error.value = PoqResult.Failure("Not a web page: $url")
            return
        }
        isLoaded = true
        _webSettings.value = WebSettings(url, title)
    }
}

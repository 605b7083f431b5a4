package com.obvador.platform.view.webview.layout.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.obvador.platform.view.webview.layout.webclients.CustomWebChromeClient
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient
import org.koin.core.component.KoinComponent

/** A web view with its clients, filling this layout. */
open class WebViewLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {
    open val webView: WebView by lazy {
        WebView(context).also { addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }
    open val customWebViewClient: CustomWebViewClient = CustomWebViewClient()
    open val customWebChromeClient: CustomWebChromeClient = CustomWebChromeClient()
}

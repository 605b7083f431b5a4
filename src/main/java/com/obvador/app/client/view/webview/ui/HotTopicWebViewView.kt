/*
 * Shows web content in a WebView from its own layout. setUp turns on JavaScript, appends an app
 * part to the default user agent, installs a client from Koin and loads the url.
 */
package com.obvador.app.client.view.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient
import com.obvador.platform.view.webview.ui.BaseWebView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Custom WebViewView with a custom user agent and web view client

open class HotTopicWebViewView : BaseWebView, KoinComponent {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    protected val binding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.webViewLayout)
    /**
     * Runs after binding is inflated, since properties initialize in declaration order; !! throws
     * if the layout has no web_view.
     */
    private val webView: WebView = findViewById<WebView>(R.id.web_view)!!
    /**
     * Resolved lazily by Koin on first use, which is inside setUp.
     */
    private val customWebViewClient: CustomWebViewClient by inject()

    @SuppressLint("SetJavaScriptEnabled")
    override fun setUp(url: String) {
        webView.settings.javaScriptEnabled = true
        val defaultUserAgent = webView.settings.userAgentString
        val resources = webView.resources
        // Fills the user_agent pattern with the app name and the platform version.
        val appUserAgent = String.format(
            resources.getString(R.string.user_agent),
            resources.getString(R.string.user_agent_app_name),
            resources.getString(R.string.platform_version),
        )
        // Appends the app part to the default string, so the result reads "<default> <app part>".
        webView.settings.userAgentString = "$defaultUserAgent $appUserAgent"
        // Here we inject CustomWebViewClient
        webView.webViewClient = customWebViewClient
        // Here we load contents using url
        webView.loadUrl(url)
    }
}

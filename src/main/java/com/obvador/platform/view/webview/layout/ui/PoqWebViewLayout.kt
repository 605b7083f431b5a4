/*
 * Hosts a WebView whose settings are fixed once at construction and whose behaviour is then wired
 * per page model by setUpWebView. The init block inflates the layout and turns on JavaScript, DOM
 * storage, compatibility-mode mixed content and a user-agent suffix. setUpWebView applies the
 * injected modifiers and subscribes to the chrome and web clients' streams for progress, title,
 * geolocation, finished pages and errors. It then sets the error-screen retry action and cookies,
 * and finally loads the model's content by GET with optional headers or by POST. Loading comes
 * last so the clients, observers and cookies are in place before the first request.
 */
package com.obvador.platform.view.webview.layout.ui

import com.obvador.platform.core.ui.ContextUtils
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.obvador.app.platform.databinding.setVisibleOrGone
import com.obvador.app.platform.di.errorMapperQualifierName
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.core.permissions.PermissionResult
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.poqresult.PoqError
import com.obvador.platform.view.webview.R
import com.obvador.platform.view.webview.layout.model.WebViewContent
import com.obvador.platform.view.webview.layout.model.WebViewModel
import com.obvador.platform.view.webview.layout.utils.UrlHandler
import com.obvador.platform.view.webview.layout.utils.WebViewInjector
import com.obvador.platform.view.webview.layout.utils.WebViewModifierManager
import com.obvador.platform.view.webview.layout.webclients.CustomWebChromeClient
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient
import com.obvador.platform.view.webview.layout.webclients.WebViewClientListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@SuppressLint("SetJavaScriptEnabled")
open class PoqWebViewLayout(
    context: Context,
    attrs: AttributeSet?
) : WebViewLayout(context, attrs) {

    /**
     * Each collaborator is resolved lazily from Koin on first use, so a missing definition fails
     * only when that member is first touched.
     */
    private val webViewModifierManager by inject<WebViewModifierManager>()
    private val webViewInjector by inject<WebViewInjector>()
    override val customWebChromeClient by inject<CustomWebChromeClient>()
    override val customWebViewClient by inject<CustomWebViewClient>()
    private val errorToErrorStringMapperFactory by inject<ErrorStringMapperFactory>(named(errorMapperQualifierName()))
    private val customSnackBar by inject<CustomSnackBar>()
    private val webIntentActionHandler by inject<UrlHandler>()

    /**
     * The layout must contain R.id.webView; otherwise the non-null assertion throws on first
     * access, which already happens in init.
     */
    final override val webView: WebView by lazy { findViewById<WebView>(R.id.webView)!! }
    /**
     * Unlike webView, these views are optional; when absent, every call made through them is
     * skipped by the safe calls.
     */
    private val errorScreen: ErrorScreen? by lazy { findViewById<ErrorScreen>(R.id.errorScreen) }
    private val progressBar: ProgressBar? by lazy { findViewById<ProgressBar>(R.id.progressBar) }

    private companion object {}

    init {
        // Inflation must run before the settings block, because the lazy webView lookup happens on
        // its first access just below.
        inflateLayout()
        with(webView.settings) {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            domStorageEnabled = true

            // Appends a space and a name from Koin to the WebView's default agent, so pages see
            // the default string followed by that name.
            userAgentString = userAgentString + " " + getKoin().get<String>(named("userAgentWebCheckoutName"))
            webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        }
    }

    private fun inflateLayout() {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(ViewBindingFactory.resolveLayout(context.resources, R.layout.poq_web_view_layout), this, true)
    }

    private fun loadContent(model: WebViewModel) {
        when (val content = model.content) {
            is WebViewContent.Url -> loadUrlWithHeaders(content, model.url)
            is WebViewContent.Post -> postData(content, model.url)
        }
    }

    /**
     * Without headers, the plain loadUrl overload is used rather than passing an empty map.
     */
    private fun loadUrlWithHeaders(content: WebViewContent.Url, url: String) {
        content.headers?.let {
            webView.loadUrl(url, it)
        } ?: webView.loadUrl(url)
    }

    private fun postData(content: WebViewContent.Post, url: String) {
        // A null body still posts, with an empty byte array; the text is encoded with Kotlin's
        // default UTF-8.
        webView.postUrl(url, content.data?.toByteArray() ?: byteArrayOf())
    }

    private fun observeChromeClient(
        model: WebViewModel,
        locationPermission: Pair<LocationPermissionRequester, Flow<PermissionResult?>>?
    ) {
        // The title is resolved first; it may also subscribe to page titles when the model carries
        // none.
        setTitle(model)
        customWebChromeClient.progress.observe(context) { updateProgress(it) }
        customWebChromeClient.progressVisibility.observe(context) { setProgressVisible(it) }
        customWebChromeClient.geolocationPermissionRequest
            .observe(
                context,
                { handleLocationPermission(locationPermission, this, it) }
            )

        webView.webChromeClient = customWebChromeClient
    }

    private fun updateProgress(progress: Int) {
        progressBar?.progress = progress
    }

    private fun setProgressVisible(visible: Boolean) {
        progressBar?.setVisibleOrGone(visible)
    }

    /**
     * When no permission pair is supplied, nothing runs and the page's geolocation callback is
     * never answered.
     */
    private fun handleLocationPermission(
        locationPermission: Pair<LocationPermissionRequester, Flow<PermissionResult?>>?,
        layout: PoqWebViewLayout,
        chromeRequest: Pair<String, GeolocationPermissions.Callback>
    ) {
        locationPermission?.let { permission ->
            ContextUtils.findActivity(layout.context).lifecycleScope.launch {
                // Waits for the permission request to report a result before answering the page
                val result = permission.second.first { it != null }
                // The page's request is answered only after a non-null result arrives: allowed when
                // the permission is granted, and with retain false, so nothing is remembered for
                // that origin.
                chromeRequest.second.invoke(chromeRequest.first, result == PermissionResult.Granted, false)
            }
            // The request is made after the coroutine is launched, so the result flow is already
            // being awaited when the requester reports back.
            permission.first.requestPermission()
        }
    }

    /**
     * Runs on every finished page, so the script and then the style are reapplied to each page the
     * WebView navigates to, not just the first.
     */
    private fun applyWebViewInjections(model: WebViewModel, layout: PoqWebViewLayout, url: String) {
        model.scriptInjection?.let {
            layout.webViewInjector.injectScript(layout.webView, it)
        }
        model.styleInjection?.let {
            layout.webViewInjector.injectStyle(layout.webView, it)
        }
    }

    private fun showErrorTitle(layout: PoqWebViewLayout, error: PoqError) {
        // Fatal errors replace the content with the error screen and its mapped message; its
        // button retries through hideErrorAndRetry.
        layout.errorScreen?.setTitleText(layout.errorToErrorStringMapperFactory.map(error))
        layout.errorScreen?.visibility = View.VISIBLE
    }

    private fun showErrorSnackBar(layout: PoqWebViewLayout, error: PoqError) {
        // Non-fatal errors leave the page in place and show only a snackbar anchored to this
        // layout.
        layout.customSnackBar.show(layout, layout.errorToErrorStringMapperFactory.map(error))
    }

    private fun hideErrorAndRetry(layout: PoqWebViewLayout, model: WebViewModel) {
        layout.errorScreen?.visibility = View.GONE
        // Retrying reloads the same model, so a POST is sent again with the same body.
        layout.loadContent(model)
    }

    private fun setTitle(model: WebViewModel) {
        val activity = ContextUtils.findActivity(context)
        // Nothing is set when the activity has no support action bar; a fixed model title wins,
        // otherwise the bar follows each page title reported by the chrome client.
        activity.supportActionBar?.let { actionBar ->
            model.title?.let { title ->
                actionBar.title = title
            } ?: run {
                customWebChromeClient.pageTitle
                    .observe(context) { activity.supportActionBar?.title = it }
            }
        }
    }

    private fun setUpErrorScreen(model: WebViewModel) {
        errorScreen?.setButtonAction { hideErrorAndRetry(this, model) }
    }

    private fun setCookies(model: WebViewModel) {
        // Third-party cookies are accepted for this WebView before the model's cookies are
        // written.
        android.webkit.CookieManager.getInstance()
            .setAcceptThirdPartyCookies(webView, true)

        // Every cookie value is stored against the origin of model.url; the map keys are not used
        // for this.
        model.cookies.forEach {
            val cookieOrigin = createCookieOrigin(model.url)
            cookieOrigin?.let { origin ->
                android.webkit.CookieManager.getInstance()
                    .setCookie(origin, it.value)
            }
        }
    }

    private fun createCookieOrigin(modelUrl: String): String? {
        return when {
            modelUrl.startsWith("https://") -> "https://" + Uri.parse(modelUrl).host
            else -> Uri.parse(modelUrl).host
        }
    }

    private fun setWebClient(model: WebViewModel) {
        customWebViewClient.pageFinished.observe(context) { applyWebViewInjections(model, this, it) }
        customWebViewClient.fatalError.observe(context) { showErrorTitle(this, it) }
        customWebViewClient.nonFatalError.observe(context) { showErrorSnackBar(this, it) }

        // Decisions about whether to override a navigation are handed to the UrlHandler together
        // with the hosting activity.
        customWebViewClient.setListener(object : WebViewClientListener {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean? {
                return webIntentActionHandler.handleUrl(
                    ContextUtils.findActivity(context),
                    request.url.toString()
                )
            }
        })

        webView.webViewClient = customWebViewClient

    }

    /**
     * The parameter named webSettings is the page model, not WebView settings.
     */
    override fun setUpWebView(
        webSettings: WebViewModel,
        locationPermission: Pair<LocationPermissionRequester, Flow<PermissionResult?>>?
    ) {
        webViewModifierManager.applyModifiers(webView, webSettings)
        // Each modifier may adjust both clients before observers are attached and the clients are
        // installed on the WebView.
        webViewModifierManager.modifiers.forEach {
            it.modify(customWebChromeClient, customWebViewClient, webSettings)
        }
        observeChromeClient(webSettings, locationPermission)
        setWebClient(webSettings)
        setUpErrorScreen(webSettings)
        setCookies(webSettings)
        loadContent(webSettings)
    }
}

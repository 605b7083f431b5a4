/*
 * Shows a content page as HTML inside a hidden, transparent WebView that becomes visible only once
 * the page finishes loading. setPageId fetches the page through the page interactor,
 * handlePageResult keeps only a successful result, and setupWebView installs a client and loads
 * the page's HTML. The client runs an optional script from cloud settings when loading ends and
 * intercepts link loads. Registered users go to an in-app web page titled from settings, others go
 * to login, and URLs containing signup are also tracked. Subscriptions live in a
 * CompositeDisposable that destroy disposes.
 */
package com.obvador.app.platform.view.account

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.domain.analytics.v1.user.UserAnalytics
import com.obvador.app.platform.domain.interactor.page.PageInteractor
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Strings
import com.obvador.app.platform.domain.page.models.PageContent
import com.obvador.app.platform.model.PoqAppCloudSettings
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.util.WebViewUtils
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.user.domain.model.User
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MyAccountPageWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr), KoinComponent {

    private val getPageUseCase: PageInteractor by inject()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * The hosting context is cast to AppCompatActivity when the navigator is first resolved, so
     * this view must sit in an AppCompatActivity or that cast fails.
     */
    private val navigator: Navigator by inject {
        parametersOf(context as AppCompatActivity)
    }
    private val getUser: GetUserInteractor by inject()

    private companion object {}

    init {
        visibility = View.GONE
        setBackgroundColor(Color.TRANSPARENT)
        // JavaScript is enabled so the script injected in onPageFinished can run.
        settings.javaScriptEnabled = true
    }

    override fun destroy() {
        super.destroy()
        // Disposing ends a page fetch still in flight, so handlePageResult is not called on a
        // destroyed view.
        disposables.dispose()
    }

    /**
     * Sets the page id to show on the view.
     */
    fun setPageId(pageId: Int) {
        // take(1) handles only the first emitted resource; if that one is not a success, the view
        // stays hidden. Each call adds another subscription.
        getPageUseCase
            .getPage(pageId, false)
            .take(1)
            .subscribe(this::handlePageResult)
            .addTo(disposables)
    }

    /**
     * Handles the response of [getPageUseCase]
     */
    private fun handlePageResult(resource: Resource<*>) {
        // Other resources are dropped, and the data is cast to PageContent without a type check.
        if (resource.isSuccess) {
            (resource.data as PageContent).let { setupWebView(it) }
        }
    }

    /**
     * Sets the [webViewClient] and perform a [loadDataWithBaseURL] with [page] content.
     * Link clicks are routed through the [navigator] depending on whether the user is registered,
     * and sign-up links are also tracked.
     */
    private fun setupWebView(page: PageContent) {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val script =
                    PoqAppCloudSettings.getInstance().getString(AppStrings.myAccountWebViewScript)
                // With no script configured, loading just finishes and the view is shown.
                if (!Strings.isNullOrEmpty(script)) {
                    WebViewUtils.injectScript(
                        this@MyAccountPageWebView,
                        script,
                        2
                    )
                }
                super.onPageFinished(view, url)
                // The view is shown only here, after any script has been injected.
                visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // getUser is called on each intercepted link, so the route follows the user's
                // state at tap time.
                when (getUser()) {
                    is User.Registered ->
                        navigator.navigateToWebPage(
                            PoqAppCloudSettings.getInstance().getString(AppStrings.myAccountPageTitle),
                            url
                        )
                    else ->
                        navigator.openLogin(context as AppCompatActivity)
                }
                if (url.contains("signup")) {
                    getKoin().get<UserAnalytics>()
                        .trackSignUp(url)
                }

                // Returning true stops the WebView from loading the URL itself, so intercepted
                // links leave only through the navigator.
                return true
            }
        }
        // The HTML comes from the page content itself, not from a fetched URL.
        loadDataWithBaseURL(null, page.html, "text/html; charset=utf-8", "utf8", null)
    }
}

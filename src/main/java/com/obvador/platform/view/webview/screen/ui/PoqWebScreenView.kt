/*
 * Hosts a web screen by inflating its layout through a data binding, resolving a
 * WebScreenViewModel, and wiring that view model to the WebViewLayout, an optional error screen
 * and the activity's back dispatcher. All the wiring starts in load. It binds the view model,
 * applies insets, observes web settings, installs the retry action and error observer, and
 * registers a back callback. Only then does it ask the view model to load the url, unless the view
 * model reports it is already loaded. The binding, view model, layout and error screen are created
 * lazily on first access. The permission state, in contrast, is computed as soon as the view is
 * constructed.
 */
package com.obvador.platform.view.webview.screen.ui

import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.webview.BR
import com.obvador.platform.view.webview.R
import com.obvador.platform.view.webview.layout.model.WebSettings
import com.obvador.platform.view.webview.layout.ui.WebViewLayout
import com.obvador.platform.view.webview.screen.viewmodel.WebScreenViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

/**
 * Web screen view, inflates the web screen layout
 *
 */
open class PoqWebScreenView(
    context: Context,
    attrs: AttributeSet?
) : BaseWebScreenView(context, attrs) {

    protected val binding: ViewDataBinding by lazy {
        createBinding()
    }

    protected val webScreenViewModel: WebScreenViewModel by lazy {
        resolveWebScreenViewModel(context)
    }

    /**
     * Found on first access; the !! throws if no web_view_layout exists. Inside load it is first
     * touched in setUpEdgeToEdge, after setUpBinding has run.
     */
    protected val webViewLayout: WebViewLayout by lazy {
        findWebViewLayout()
    }

    private val requestLocationPermission: LocationPermissionRequester by inject()

    /**
     * Unlike the lazy fields, this runs at construction time. The requester is injected and the
     * activity is looked up from the context as soon as the view is created.
     */
    private val locationPermissionState = requestLocationPermission.permissionResults(ContextUtils.findActivity(context))

    /**
     * Nullable, so layouts without error_screen simply skip the retry button and the error
     * display.
     */
    private val errorScreen: ErrorScreen? by lazy {
        findErrorScreen()
    }

    /**
     * Kept so that a repeated call to load replaces the earlier back callback instead of stacking
     * a second one.
     */
    private var backCallback: OnBackPressedCallback? = null

    private fun createBinding(): ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.view_web_screen)

    private fun findWebViewLayout(): WebViewLayout = findViewById<WebViewLayout>(R.id.web_view_layout)!!

    private fun findErrorScreen(): ErrorScreen? = binding.root.findViewById(R.id.error_screen)

    /**
     * The view model is bound and pending bindings are flushed right away. The lifecycle owner is
     * set afterwards so that LiveData used in binding expressions keeps updating.
     */
    private fun setUpBinding() {
        BindingUtils.bind(
            binding,
            BR.viewModel,
            webScreenViewModel
        )
        binding.executePendingBindings()
        binding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    private fun setUpEdgeToEdge() {
        EdgeToEdgeHelper.applyInsets(webViewLayout)
    }

    private fun applyWebSettings(webSettings: WebSettings) {
        webViewLayout.applySettings(webSettings, requestLocationPermission to locationPermissionState)
    }

    /**
     * Retry reloads the same url and title that were passed to load, then hides the error screen.
     * Every error the view model emits shows it again.
     */
    private fun setUpErrorScreen(url: String, title: String?) {
        errorScreen?.setButtonAction {
            retryLoad(url, title)
        }
        webScreenViewModel.error.observe(context) {
            showErrorScreen(it)
        }
    }

    private fun retryLoad(url: String, title: String?) {
        webScreenViewModel.loadUrl(url, title)
        errorScreen?.setVisibility(GONE)
    }

    private fun showErrorScreen(result: PoqResult) {
        errorScreen?.setVisibility(VISIBLE)
    }

    /**
     * The callback is registered with the lifecycle owner found from the context. The dispatcher
     * therefore drops it when that owner is destroyed.
     */
    private fun setUpBackHandler() {
        backCallback?.remove()
        backCallback = ContextUtils.findActivity(context).onBackPressedDispatcher.addCallback(
            ContextUtils.findLifecycleOwner(context)
        ) {
            handleBackPress(this)
        }
    }

    /**
     * Back first walks the WebView history. When no history is left, the callback removes itself
     * before calling onBackPressed; otherwise the dispatcher would hand the press straight back to
     * this same callback.
     */
    private fun handleBackPress(callback: OnBackPressedCallback) {
        if (webViewLayout.webView.canGoBack()) {
            webViewLayout.webView.goBack()
        } else {
            callback.remove()
            ContextUtils.findActivity(context).onBackPressed()
        }
    }

    // Tries the fragment scope first, then the activity scope, then the root Koin scope
    private fun resolveWebScreenViewModel(context: Context): WebScreenViewModel {
        // The outer catch covers both a null fragment (the !! throws) and a failure of the final
        // koinViewModel call. Both cases land in activityViewModel, which uses the view's own
        // context.
        try {
            val fragment = ContextUtils.findFragment(context)!!
            return try {
                fragmentViewModel(fragment)
            } catch (e: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    activityViewModelOf(ContextUtils.findActivity(fragmentContext))
                } catch (e: Exception) {
                    koinViewModel(fragmentContext)
                }
            }
        } catch (e: Exception) {
            // No usable fragment, fall back to the activity of the given context
        }
        return activityViewModel(context)
    }

    /**
     * The view model is stored in the fragment's ViewModelStore under its class. Repeated
     * resolutions within that fragment therefore return the same instance. Koin builds it from the
     * fragment's scope, with parameters from KoinParameterFactory.
     */
    private fun fragmentViewModel(fragment: Fragment): WebScreenViewModel {
        val context = fragment.requireContext()
        val factory = KoinViewModelFactory(
            WebScreenViewModel::class,
            fragment.getKoinScope(),
            null,
            KoinParameterFactory.create(context, null)
        )
        return ViewModelProvider(
            fragment.viewModelStore,
            factory,
            fragment.defaultViewModelCreationExtras,
        )[WebScreenViewModel::class.java]
    }

    /**
     * Works like fragmentViewModel but stores the view model in the activity's ViewModelStore.
     * Every resolution through this activity therefore shares one instance.
     */
    private fun activityViewModelOf(activity: ComponentActivity): WebScreenViewModel {
        val factory = KoinViewModelFactory(
            WebScreenViewModel::class,
            activity.getKoinScope(),
            null,
            KoinParameterFactory.create(activity, null)
        )
        return ViewModelProvider(
            activity.viewModelStore,
            factory,
            activity.defaultViewModelCreationExtras,
        )[WebScreenViewModel::class.java]
    }

    private fun activityViewModel(context: Context): WebScreenViewModel = try {
        activityViewModelOf(ContextUtils.findActivity(context))
    } catch (e: Exception) {
        koinViewModel(context)
    }

    /**
     * Last resort: the view model comes from the global Koin container, outside any
     * ViewModelStore.
     */
    private fun koinViewModel(context: Context): WebScreenViewModel = KoinJavaComponent.getKoin().get<WebScreenViewModel>(
        null,
        KoinParameterFactory.create(context, null)
    )

    override fun load(url: String, title: String?) {
        setUpBinding()
        setUpEdgeToEdge()

        webScreenViewModel.webSettings.observe(context) {
            applyWebSettings(it)
        }

        setUpErrorScreen(url, title)
        setUpBackHandler()

        // When the view model is reused from its store, the page is not reloaded. Observers and
        // the back handler are still attached to this view.
        if (!webScreenViewModel.isLoaded) {
            webScreenViewModel.loadUrl(url, title)
        }
    }
}

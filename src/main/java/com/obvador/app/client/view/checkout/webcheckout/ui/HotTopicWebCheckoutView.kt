package com.obvador.app.client.view.checkout.webcheckout.ui

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.hottopic.android.BR
import com.hottopic.android.R
import com.obvador.app.client.view.checkout.webcheckout.viewmodel.HotTopicWebCheckoutViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.core.ui.view.screen.ErrorScreen
import com.obvador.platform.component.webcheckout.domain.analytics.WebCheckoutTracker
import com.obvador.platform.component.webcheckout.domain.model.CheckoutCompletion
import com.obvador.platform.component.webcheckout.domain.model.WebCheckout
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BindingUtils
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.livedata.observe
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.view.checkout.webcheckout.navigator.WebCheckoutNavigator
import com.obvador.platform.view.checkout.webcheckout.ui.WebCheckoutBaseView
import com.obvador.platform.view.checkout.webcheckout.webview.WebCheckoutWebViewController
import com.obvador.platform.view.webview.layout.ui.WebViewLayout
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Customized WebCheckoutBaseView
 */
class HotTopicWebCheckoutView(
    context: Context,
    attrs: AttributeSet?
) : WebCheckoutBaseView(context, attrs) {

    /**
     * Inflated as the first property so the layout exists before the init block looks up
     * web_view_layout. Properties and init blocks run in declaration order.
     */
    private val webCheckoutBinding: ViewDataBinding = ViewBindingFactory.inflate(this, R.layout.webCheckoutViewLayout)

    /**
     * Get the HotTopicWebCheckoutViewModel from the hosting fragment, falling back to its activity
     * and then to Koin; without a fragment, from the activity of this view's context or from Koin
     */
    private val webCheckoutViewModel : HotTopicWebCheckoutViewModel by lazy {
        // The fallback chain is fragment store, then activity store, then Koin. A failure inside
        // the innermost Koin lookup is not caught locally. It escapes to the outer catch, which
        // retries with the activity and Koin context of this view instead of the fragment's.
        try {
            // `!!` turns a missing fragment into an exception, so the outer catch handles "no
            // fragment" by taking the activity path.
            val fragment = ContextUtils.findFragment(context)!!
            try {
                // Scoping to the fragment's ViewModelStore lets later constructions of this view
                // under the same store reuse one instance. That reuse is what makes the isLoaded()
                // check in initView meaningful.
                ViewModelProvider(
                    fragment.viewModelStore,
                    KoinViewModelFactory(
                        HotTopicWebCheckoutViewModel::class,
                        fragment.getKoinScope(),
                        null,
                        KoinParameterFactory.create(fragment.requireContext(), null)
                    ),
                    fragment.defaultViewModelCreationExtras
                )[HotTopicWebCheckoutViewModel::class.java]
            } catch (ex: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    ViewModelProvider(
                        activity.viewModelStore,
                        KoinViewModelFactory(
                            HotTopicWebCheckoutViewModel::class,
                            activity.getKoinScope(),
                            null,
                            KoinParameterFactory.create(activity, null)
                        ),
                        activity.defaultViewModelCreationExtras
                    )[HotTopicWebCheckoutViewModel::class.java]
                } catch (ex: Exception) {
                    // This instance comes straight from Koin and is not registered in any
                    // ViewModelStore.
                    KoinJavaComponent.getKoin().get<HotTopicWebCheckoutViewModel>(
                        null,
                        KoinParameterFactory.create(fragmentContext, null)
                    )
                }
            }
        } catch (ex: Exception) {
            try {
                val activity = ContextUtils.findActivity(context)
                ViewModelProvider(
                    activity.viewModelStore,
                    KoinViewModelFactory(
                        HotTopicWebCheckoutViewModel::class,
                        activity.getKoinScope(),
                        null,
                        KoinParameterFactory.create(activity, null)
                    ),
                    activity.defaultViewModelCreationExtras
                )[HotTopicWebCheckoutViewModel::class.java]
            } catch (ex: Exception) {
                KoinJavaComponent.getKoin().get<HotTopicWebCheckoutViewModel>(
                    null,
                    KoinParameterFactory.create(context, null)
                )
            }
        }
    }

    /**
     * Get the WebCheckoutWebViewController using Koin
     */
    private val webCheckoutWebViewController : WebCheckoutWebViewController by inject()

    /**
     * Get the LocationPermissionRequester using Koin
     */
    private val requestLocationPermission: LocationPermissionRequester by inject()

    /**
     * Get the LocationPermission state
     */
    private val locationPermissionState = requestLocationPermission.permissionResults(ContextUtils.findActivity(context))

    /**
     * Get the CustomDialog using Koin
     */
    private val customDialog: CustomDialog by inject {
        // The injection is lazy, so the activity is looked up on first use of the dialog.
        createCustomDialogParams()
    }

    /**
     * Get custom navigator used to leave the checkout
     */
    private val webCheckoutNavigator: WebCheckoutNavigator by inject {
        // The injection is lazy, so the activity is looked up from the context on first use, not
        // at construction.
        createNavigatorParams()
    }

    /**
     * Parameters for Navigator
     */
    private fun createNavigatorParams(): ParametersHolder {
        return parametersOf(ContextUtils.findActivity(context))
    }

    /**
     * Retrieves the WebViewLayout using a lazy property
     */
    private val webViewLayout: WebViewLayout by lazy {
        requireViewById(R.id.web_view_layout)
    }

    /**
     * Tracker to watch URLs changes
     */
    private val webCheckoutTracker by inject<WebCheckoutTracker>()

    /** Clear cache and cookies on creation  */
    init {
        clearCacheAndCookies()
    }

    /** Clears the cookies and the web view cache  */
    private fun clearCacheAndCookies() {
        // Any failure is only logged, so the view is still constructed even if clearing did not
        // complete.
        try {
            // CookieManager is process-wide, so this removes cookies for every WebView in the app,
            // not just checkout. The null callback means completion is not awaited before flush.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            // Stays in effect for this WebView's lifetime, so checkout pages are never served from
            // cache.
            webViewLayout.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The WebView cache is per application, so this clears it for all WebViews. true also
            // removes disk files.
            webViewLayout.webView.clearCache(true)
        } catch (ex: Exception) {
            Log.e(TAG,  "clearCacheAndCookies: ",ex)
        }
    }

    /**
     * Parameters for CustomDialog
     */
    private fun createCustomDialogParams(): ParametersHolder {
        return parametersOf(ContextUtils.findActivity(context))
    }

    /** Handler when the back button is pressed  */
    override fun onBackPressed() {
        // If checkout has been completed => leave the checkout
        if (hasCompletedCheckout()) {
            webCheckoutNavigator.exitCheckout(context)
            return
        }

        // If there are pages, go back or close the webview
        if (webViewLayout.webView.canGoBack()) {
            webViewLayout.webView.goBack()
        } else {
            // Show the close confirmation dialog
            showCloseConfirmation()
        }
    }

    /** Handler when the close button is pressed  */
    override fun onClosePressed() {
        // If checkout has been completed => leave the checkout
        if (hasCompletedCheckout()) {
            webCheckoutNavigator.exitCheckout(context)
            return
        }

        // Show the close confirmation dialog
        showCloseConfirmation()
    }

    /**
     * setupWebView runs first because it is the first access of the lazy ViewModel and binds it to
     * the layout before any observer is added.
     */
    override fun initView() {
        // Configure the binding
        setupWebView()

        //Setup EdgeToEdge properties
        applyEdgeToEdge()

        // Loading is skipped when the ViewModel already holds a checkout. The observer below still
        // receives the current value, so the page is loaded either way.
        if (!webCheckoutViewModel.isLoaded()) {
            webCheckoutViewModel.loadWebCheckout()
        }

        // Load the web checkout when it is received
        webCheckoutViewModel.webCheckout.observe(context) {
            onWebCheckoutLoaded(it)
        }

        // Configure url change listener to track the events
        observeUrlChanges()
        observeErrorScreen()
        observeViewModel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Release the WebCheckoutWebViewController
        webCheckoutWebViewController.destroy()
        // The controller is released before the base class handles destruction.
        super.onDestroy(owner)
    }

    // ==========  HELPERS ==========
    /**
     * Checks if the checkout has been completed
     * @return true if the checkout has been completed
     */
    private fun hasCompletedCheckout(): Boolean {
        // Any non-null completion counts, whatever it contains.
        return webCheckoutViewModel.checkoutCompleted.value != null
    }

    /**
     * Observe HotTopicWebCheckoutViewModel events
     */
    private fun observeViewModel() {
        // When the reset event is emitted, reset controller
        webCheckoutViewModel.resetEvent.observe(context) {
            resetWebViewController()
        }

        // When checkoutExit is updated, navigate
        webCheckoutViewModel.checkoutExit.observe(context) {
            navigateToCheckoutExit()
        }

        // When checkoutCompleted is updated, announce it
        webCheckoutViewModel.checkoutCompleted.observe(context) {
            announceCheckoutCompleted(it)
        }

        // When error is updated, show it in a dialog
        webCheckoutViewModel.dialogErrorState.error.observe(context) {
            showPoqError(it)
        }

    }

    private fun announceCheckoutCompleted(completion: CheckoutCompletion) {
        val message = resources.getString(R.string.title_payment_completed_successful)
        webCheckoutBinding.root.announceForAccessibility(message)
    }

    /**
     * Shows an error
     * @param it error received
     */
    private fun showPoqError(result: PoqResult) {
        // Results other than PoqResultFailure show no dialog.
        if (result is PoqResult.Failure) {
            customDialog.showMessageDialog(
                resources.getString(R.string.title_error),
                result.message.orEmpty(),
                resources.getString(R.string.action_ok)
            ) { ignoreDialogDismiss() }
        }
    }

    /**
     * Empty action for the dialog button
     */
    private fun ignoreDialogDismiss() {  }

    /**
     * Reset the web view controller
     */
    private fun resetWebViewController() {
        webCheckoutWebViewController.reset()
    }

    /**
     * Leaves the checkout through the navigator
     */
    private fun navigateToCheckoutExit() {
        webCheckoutNavigator.exitCheckout(context)
    }

    /** Displays close confirmation dialog  */
    private fun showCloseConfirmation() {
        // Only the confirm action finishes the activity. Cancel leaves the checkout open.
        customDialog.showConfirmDialog(
            resources.getString(R.string.title_close_checkout),
            resources.getString(R.string.message_close_checkout),
            resources.getString(R.string.action_close),
            resources.getString(R.string.action_cancel),
            {
                // Complete the Activity
                finishCheckoutActivity()
            }
        )
    }

    /** Complete the Activity  */
    private fun finishCheckoutActivity() {
        val activity = ContextUtils.findActivity(context)
        // Called before finish() on the same activity that is then finished.
        ActivityHelper.prepareToFinish(activity)
        activity.finish()
    }

    /** Configure the View  */
    private fun setupWebView() {
        // Bind the ViewModel to the layout
        BindingUtils.bind(webCheckoutBinding, BR.viewModel, webCheckoutViewModel)

        // Make sure the layout is up-to-date
        webCheckoutBinding.executePendingBindings()

        // Set the lifecycle owner of the binding
        webCheckoutBinding.lifecycleOwner = ContextUtils.findLifecycleOwner(context)
    }

    /**
     * When WebCheckout is received we call to load it
     * @param webCheckout received object
     */
    private fun onWebCheckoutLoaded(webCheckout: WebCheckout) {
        // The permission states passed here were captured once, when this view was constructed.
        webCheckoutWebViewController.load(
            webViewLayout,
            webCheckout,
            requestLocationPermission to locationPermissionState
        )
    }

    /**
     * Configure the error screen events
     */
    private fun observeErrorScreen() {
        val errorScreen: ErrorScreen = webCheckoutBinding.root.requireViewById(R.id.web_checkout_error_screen)

        // On button click retry the flow
        errorScreen.setButtonAction {
            // Retry reloads unconditionally, unlike initView, and hides the error screen before
            // any new result arrives.
            onErrorRetry(errorScreen)
        }

        // On error being received show the error screen
        webCheckoutViewModel.screenErrorState.result.observe(errorScreen.context) {
            onErrorResult(errorScreen, it)
        }
    }

    /**
     * When error retry button is pressed, hide the error screen
     * @param errorScreen to be hidden
     */
    private fun onErrorRetry(errorScreen: ErrorScreen) {
        // Retry the WebCheckout flow
        webCheckoutViewModel.loadWebCheckout()
        // Hide the ErrorScreen
        errorScreen.visibility = View.GONE
    }

    /**
     * When error arrives, show the error screen
     * @param errorScreen to be shown
     * @param it error to process
     */
    private fun onErrorResult(errorScreen: ErrorScreen, result: PoqResult) {
        showErrorState(result, errorScreen)
    }

    /**
     * Configure the view to adapt to edgeToEdge design
     */
    private fun applyEdgeToEdge() {
        EdgeToEdgeHelper.applyInsets(webViewLayout)
    }

    /**
     * Displays the ErrorScreen, with the error message as title if error is PoqResultFailure
     * @param poqError to be displayed
     * @param errorScreen view to display the error
     */
    private fun showErrorState(poqError: PoqResult, errorScreen: ErrorScreen) {
        // Non-failure results still show the screen, keeping whatever title was set before.
        if (poqError is PoqResult.Failure) {
            errorScreen.setTitleText(poqError.message.orEmpty())
        }
        // Show the error state view
        errorScreen.visibility = View.VISIBLE
    }

    /**
     * When a URL changes track the event
     */
    private fun observeUrlChanges() {
        //  URL change listener to track the event
        webViewLayout.customWebViewClient.urlChanged.observe(context) {
            // The page title is read when the URL change arrives, not awaited. A null title is
            // sent as an empty string.
            trackPageUrl(it)
        }
    }

    /**
     * Track current page
     * @param url current page's url
     */
    private fun trackPageUrl(url: String) {
        // Call the tracker
        webCheckoutTracker.trackPage(
            url,
            (webViewLayout.customWebChromeClient.pageTitle.value ?: "")
        )
    }

    companion object {
        const val TAG = "HotTopicWebCheckoutView"
    }
}

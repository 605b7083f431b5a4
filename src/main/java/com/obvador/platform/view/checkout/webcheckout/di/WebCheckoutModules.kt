/*
 * Registers the web checkout's dependencies in a Koin module. The API and the web view controller
 * are singletons, so every web checkout screen shares one controller and its state. The presenter,
 * permission requester, tracker, navigator and dialog are created anew on each request. The
 * navigator and the dialog take the activity as a parameter supplied at injection time.
 */
package com.obvador.platform.view.checkout.webcheckout.di

import android.app.Activity
import com.obvador.app.client.view.checkout.webcheckout.ui.HotTopicWebCheckoutFragment
import com.obvador.app.client.view.checkout.webcheckout.viewmodel.HotTopicWebCheckoutViewModel
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.platform.component.webcheckout.data.datasource.network.api.WebCheckoutApi
import com.obvador.platform.component.webcheckout.domain.analytics.WebCheckoutTracker
import com.obvador.platform.core.permissions.LocationPermissionRequester
import com.obvador.platform.view.checkout.webcheckout.navigator.WebCheckoutNavigator
import com.obvador.platform.view.checkout.webcheckout.ui.WebCheckoutPresenter
import com.obvador.platform.view.checkout.webcheckout.webview.WebCheckoutWebViewController
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The web checkout: its calls, the client layer's fragment and view model, the web view's controller, navigation. */
val webCheckoutModule = module {
    // Requires a Retrofit instance registered in another module.
    single { get<Retrofit>().create(WebCheckoutApi::class.java) }
    factory { WebCheckoutPresenter(HotTopicWebCheckoutFragment::class) }
    single { WebCheckoutWebViewController() }
    // Scoped to its owner's view model store. Both arguments are resolved from the registered
    // definitions.
    viewModel { HotTopicWebCheckoutViewModel(get(), get()) }
    factory { LocationPermissionRequester() }
    factory { WebCheckoutTracker(get()) }
    factory { (activity: Activity) -> WebCheckoutNavigator(activity) }
    factory { (activity: Activity) -> CustomDialog(activity) }
}

/*
 * Registers the web screen with Koin. Each request gets a new navigator, chrome client, view
 * client, injector and modifier manager, and the screen gets a lifecycle-bound view model. One
 * user-agent string is kept under the name userAgentWebCheckoutName.
 */
package com.obvador.platform.view.webview.screen.di

import com.hottopic.android.R
import com.obvador.platform.view.webview.layout.utils.WebViewInjector
import com.obvador.platform.view.webview.layout.utils.WebViewModifierManager
import com.obvador.platform.view.webview.layout.webclients.CustomWebChromeClient
import com.obvador.platform.view.webview.layout.webclients.CustomWebViewClient
import com.obvador.platform.view.webview.screen.ui.WebScreenNavigator
import com.obvador.platform.view.webview.screen.viewmodel.WebScreenViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The web screen and the web view layout: navigator, view model, clients, injections, the app's user agent. */
val webScreenModule = module {
    factory { WebScreenNavigator() }
    viewModel { WebScreenViewModel() }
    factory { CustomWebChromeClient() }
    factory { CustomWebViewClient() }
    factory { WebViewInjector() }
    // Built with an empty modifier list, so applyModifiers does nothing for instances made by this
    // definition.
    factory { WebViewModifierManager() }
    // Computed once from resources by filling the user_agent format string with the app name and
    // the platform version.
    single(named("userAgentWebCheckoutName")) {
        val res = androidContext().resources
        res.getString(R.string.user_agent, res.getString(R.string.user_agent_app_name), res.getString(R.string.platform_version))
    }
}

/*
 * Declares the Koin definitions for the web screens. When this module value is built, it also
 * registers injectors that fill two web activities' members from the global Koin container. Most
 * definitions are factories, so each get builds a new object; the consent SDK is a single shared
 * by the app. The AccountRepository consults the user repository on every subscription, so the
 * account follows the sign-in state at that moment.
 */
package com.obvador.app.client.presentation.webview

import com.obvador.app.client.navigation.AppNavigator
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.domain.account.models.Account
import com.obvador.app.platform.domain.interactor.assets.CssAssetsInteractor
import com.obvador.app.platform.domain.interactor.assets.ScriptAssetsInteractor
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.repository.AccountRepository
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.webview.layout.utils.UrlHandler
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import io.reactivex.Single
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import android.app.Activity

/**
 * The web screens' objects: page assets, link handling, navigation, the consent SDK, and the
 * signed-in account whose token signs the pages in.
 */
val webViewModule = module {
    factory { CssAssetsInteractor(androidContext()) }
    factory { ScriptAssetsInteractor(androidContext()) }
    factory { UrlHandler() }
    factory { PermissionInteractor() }
    // The caller must pass a context as the first parameter; the navigator is built for the
    // activity found from it.
    factory { params -> AppNavigator(ContextUtils.findActivity(params.get())) }
    // One consent SDK instance for the whole app, so its state is shared by every web screen.
    single { OTPublishersHeadlessSDK(androidContext()) }
    factory<AccountRepository> {
        val users = get<UserRepository>()
        object : AccountRepository {
            override fun getAccount(): Single<Resource<Account>> = Single.fromCallable {
                // Read inside fromCallable, so each subscription sees the current token rather
                // than the one present when the repository was created.
                val token = users.accessToken()
                // A null or empty token gives an error resource instead of an exception, so
                // subscribers get it on their success path. A registered user is named by
                // username, any other user by the user id.
                if (token.isNullOrEmpty()) Resource.error<Account>("Please sign in")
                else Resource.success(Account((users.user() as? User.Registered)?.username ?: users.poqUserId(), token))
            }
        }
    }
}.also { registerWebViewInjectors() }

/** The members that the web screens get injected (see BaseActivity). */
private fun registerWebViewInjectors() {
    // Resolves from GlobalContext, so Koin must be started before either activity is injected.
    val inject = { activity: HotTopicWebViewActivity ->
        val koin = GlobalContext.get()
        activity.otSdk = koin.get()
        activity.permissionInteractor = koin.get()
    }
    // Both web activities share one injector and get the same two members.
    AndroidInjectors.add(HotTopicWebViewActivity::class.java, inject)
    AndroidInjectors.add(HotTopicWebViewAuthActivity::class.java, inject)
}

/*
 * Wires the splash screen and the start flow into Koin. resolveLink turns a web URL into an app
 * deep link by calling the links API and waiting for its answer. The SplashViewModel definition
 * passes in that function, the current app id and a blocking launch-pages load as lambdas.
 * StartScreens builds the launch pages and home intents from class names kept as strings.
 * LaunchPagesRepository and CountryConfigUseCase are resolved from Koin here, so the modules that
 * define them must be loaded too.
 */
package com.obvador.app.platform.di

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.hottopic.android.R
import com.obvador.app.client.domain.LoginTracker
import com.obvador.app.platform.data.network.api.mightybot.apis.MightyBotApi
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.navigation.StartScreens
import com.obvador.app.platform.presentation.splash.view.shortcut.ShortcutFactory
import com.obvador.app.platform.presentation.splash.viewModel.SplashViewModel
import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.platform.component.links.data.datasource.network.api.LinksApi
import com.obvador.platform.component.links.data.datasource.network.model.NetworkWebUrl
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeController
import com.obvador.platform.poqresult.PoqFormResult
import com.obvador.platform.view.content.appupdate.handler.AppUpdateHandler
import com.obvador.platform.view.content.links.navigator.LinkNavigator
import com.obvador.platform.view.content.links.provider.DeepLinkProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.obvador.platform.component.launchpages.data.repository.LaunchPagesRepository
import com.obvador.platform.component.launchpages.domain.model.LaunchPagesRequest
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import retrofit2.Retrofit

/** Class names of the screens the start flow opens. */
private const val LAUNCH_PAGES_SCREEN = "com.obvador.app.client.view.onboarding.HotTopicLaunchPagesActivity"
/**
 * setClassName checks these names only when an intent is started, so a name that no longer matches
 * a manifest activity fails at that point and not at build time.
 */
private const val HOME_SCREEN = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity"

/**
 * Resolves a link through POST links: the app deep link it stands for, or a failure when the
 * backend knows no such link (404). Network errors are thrown to the caller.
 */
internal fun resolveLink(api: LinksApi, url: String): PoqFormResult<LinkModel> = try {
    // blockingGet holds the calling thread until the call answers; no extra headers are sent.
    val link = api.resolveWebLink(emptyMap(), NetworkWebUrl(url, null)).blockingGet()
    // A response without a deep link is still a success, carrying ContinueFlow rather than a
    // failure.
    link.deepLinks?.deepLink?.let { PoqFormResult.Success(LinkModel.DeepLink(it)) }
        ?: PoqFormResult.Success(LinkModel.ContinueFlow)
} catch (e: HttpException) {
    // Only a 404 becomes a Failure carrying the HTTP status message; every other HttpException is
    // rethrown.
    if (e.code() == 404) PoqFormResult.Failure(e.message()) else throw e
}

/** What the splash screen and the start flow resolve. */
val startModule = module {
    single { EdgeToEdgeController() }
    factory { AppUpdateHandler() }
    single { AnalyticsTracker() }
    single { CustomSnackBar() }
    single { DeepLinkProvider() }
    factory { LinkNavigator() }
    factory { LoginTracker(get()) }
    // Built with an empty list.
    single { ShortcutFactory(androidContext(), emptyList()) }
    single<StartScreens> {
        object : StartScreens {
            override fun launchPages(context: Context) = Intent().setClassName(context, LAUNCH_PAGES_SCREEN)
            override fun home(context: Context) = Intent().setClassName(context, HOME_SCREEN)
        }
    }
    // The Context parameter is optional; getOrNull gives null when the caller passes none.
    factory { params -> Navigator(get(), params.getOrNull<Context>()) }
    single<MightyBotApi> { get<Retrofit>().create(MightyBotApi::class.java) }
    single<LinksApi> { get<Retrofit>().create(LinksApi::class.java) }
    // Resolves its collaborators once, when the view model is created; the app id comes from the
    // country that is current at that moment.
    factory {
        val context = androidContext()
        val linksApi = get<LinksApi>()
        val launchPagesRepository = get<LaunchPagesRepository>()
        // The last lambda runs the suspending launch-pages load inside runBlocking, so it holds
        // the calling thread until the repository returns.
        SplashViewModel(
            get(),
            PreferenceManager.getDefaultSharedPreferences(context),
            get<CountryConfigUseCase>()().appId,
            { url -> resolveLink(linksApi, url) },
        ) { runBlocking { launchPagesRepository.getLaunchPages(LaunchPagesRequest()) } }
    }
}

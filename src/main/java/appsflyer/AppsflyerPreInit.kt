/*
 * create returns a lambda that does nothing until it is invoked. When invoked, it reads the dev
 * key through AppLocator's context, stores the settings in SettingsHolder and appends the Koin
 * module to InitializerRegistry.modules. So it must run after AppLocator has a context, and
 * invoking it twice appends the module twice.
 */
package appsflyer

import com.appsflyer.AppsFlyerLib
import com.hottopic.android.R
import com.obvador.app.platform.AppLocator
import com.obvador.app.platform.di.InitializerRegistry
import com.obvador.platform.user.data.repository.UserRepository
import deeplink.DeepLinkService
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tracking.AnalyticsTracker
import tracking.AppsflyerAnalyticsTracker

/** AppsFlyer's start, run before Koin: its settings (dev key from the resources) and its Koin module. */
object AppsflyerPreInit {
    private val appsflyerModule = module {
        single { AppsFlyerLib.getInstance() }
        single<AnalyticsTracker>(named("appsflyerAnalyticsTrackingProviderName")) { AppsflyerAnalyticsTracker(androidContext(), get()) }
        factory { AppsflyerAnalyticsInit(get(), get<UserRepository>()) }
        single { DeepLinkService(androidContext()) }
    }

    fun create(): () -> Unit = {
        SettingsHolder.instance.settings = AppsflyerSettings(AppLocator.getContext().getString(R.string.appsflyer_dev_key))
        InitializerRegistry.modules.add(appsflyerModule)
    }
}

/*
 * Registers the Airship objects in Koin. Only the analytics tracker and the instance holder are
 * singles, so each get() of any other type here builds a fresh object. AirshipTagManager's get()
 * resolves CountryConfigUseCase from countrySwitcherModule.
 */
package com.obvador.app.platform.airship

import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkMapper
import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkNavigator
import com.obvador.app.platform.airship.tag.AirshipTagManager
import com.obvador.app.platform.data.analytics.AnalyticsTracker
import com.obvador.app.platform.data.analytics.ProviderAnalyticsTracker
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** What AirshipInitializer's setup resolves once Koin has started. */
val airshipModule = module {
    // The name keeps this binding apart from Facebook's tracker, which has the same
    // AnalyticsTracker type.
    single<AnalyticsTracker>(named("airshipTrackingProviderName")) { ProviderAnalyticsTracker("Airship") }
    factory { AirshipTagManager(get()) }
    factory { AirshipSetup(androidContext()) }
    factory { AirshipDeepLinkMapper() }
    factory { AirshipDeepLinkNavigator(androidContext()) }
    factory { AirshipConfigurator() }
    // A single, so an instance stored through setAirship stays visible to every later lookup of
    // the holder.
    single { AirshipInstanceHolder() }
}

package com.obvador.app.client.appsflyer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import appsflyer.AppsflyerAnalyticsInit
import appsflyer.AppsflyerPreInit
import appsflyer.AppsflyerSettings
import appsflyer.SettingsHolder
import com.appsflyer.AppsFlyerLib
import deeplink.DeepLinkService
import com.obvador.app.platform.di.InitializerRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import tracking.AnalyticsTracker

/**
 * Same setup as the shared AppsflyerInitializer, plus a deep link listener.
 */
class HotTopicAppsflyerInitializer : Initializer<Unit>, KoinComponent {
    private val service: DeepLinkService by inject()

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        initAppsflyer(context = context)
    }

    fun initAppsflyer(context: Context) {
        InitializerRegistry.initializers.add(AppsflyerPreInit.create())

        // Everything here is resolved from Koin only when the afterInitActions entry runs. The settings
        // cast throws if they are not AppsflyerSettings.
        InitializerRegistry.afterInitActions.add {
            get<AppsFlyerLib>()
                .init(
                    (SettingsHolder.instance.settings as AppsflyerSettings).devKey,
                    null,
                    context,
                )
                .apply {
                    // The service is resolved here, when the listener is registered
                    registerConversionListener(context, service)
                    // Keep the conversion listener ahead of startTracking so it is in place before
                    // the SDK starts.
                    startTracking(context.applicationContext as Application)
                }

            get<AnalyticsTracker>(named("appsflyerAnalyticsTrackingProviderName")).trackStart()
            get<AppsflyerAnalyticsInit>().init()
        }
    }
}

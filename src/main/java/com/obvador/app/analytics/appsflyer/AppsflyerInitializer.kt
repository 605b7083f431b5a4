/*
 * Hooks AppsFlyer setup into app startup by queuing work in the shared InitializerRegistry lists
 * rather than calling the SDK directly. The queued action pulls AppsFlyerLib, the analytics
 * tracker and AppsflyerAnalyticsInit from Koin. It initializes the SDK with the dev key from
 * SettingsHolder, starts tracking, then fires the start event.
 */
package com.obvador.app.analytics.appsflyer

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import appsflyer.AppsflyerAnalyticsInit
import appsflyer.AppsflyerPreInit
import appsflyer.AppsflyerSettings
import appsflyer.SettingsHolder
import com.appsflyer.AppsFlyerLib
import com.obvador.app.platform.di.InitializerRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import tracking.AnalyticsTracker

/**
 * Nothing is set up when the startup library creates this; the work waits in InitializerRegistry until
 * its afterInitActions run, so Koin must be started by then.
 */
class AppsflyerInitializer : Initializer<Unit>, KoinComponent {

    /**
     * An empty list means the startup library may create this before any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        initAppsflyer(context = context)
    }

    fun initAppsflyer(context: Context) {
        InitializerRegistry.initializers.add(AppsflyerPreInit.create())
        InitializerRegistry.afterInitActions.add {
            get<AppsFlyerLib>()
                .init(
                    (SettingsHolder.instance.settings as AppsflyerSettings).devKey,
                    null,
                    context,
                )
                .startTracking(context.applicationContext as Application)

            // Runs after startTracking returns, so the start event is sent once the SDK has
            // started.
            get<AnalyticsTracker>(named("appsflyerAnalyticsTrackingProviderName")).trackStart()
            get<AppsflyerAnalyticsInit>().init()
        }
    }
}

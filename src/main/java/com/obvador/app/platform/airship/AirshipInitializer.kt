/*
 * Connects Airship to app startup. As an androidx.startup initializer, create adds an Airship
 * bootstrap to InitializerRegistry and queues setUpAirship as an after-init action. When that
 * action runs, it takes its collaborators from Koin and starts them in a fixed order: the tracker,
 * tag manager, setup, deep-link binding and configurator. Last, it stores the shared UAirship in
 * AirshipInstanceHolder.
 */
package com.obvador.app.platform.airship

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkMapper
import com.obvador.app.platform.airship.deeplink.AirshipDeepLinkNavigator
import com.obvador.app.platform.airship.tag.AirshipTagManager
import com.obvador.app.platform.data.analytics.AnalyticsTracker
import com.obvador.app.platform.di.InitializerRegistry
import com.obvador.platform.view.content.links.di.DeepLinkBinder
import com.urbanairship.UAirship
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class AirshipInitializer : Initializer<Unit>, KoinComponent {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other androidx.startup initializer has to run before this one.
        return emptyList()
    }

    override fun create(context: Context) {
        register(context)
    }

    // Here is where we added the Airship Bootstrap initialization
    fun register(context: Context) {
        InitializerRegistry.initializers.add(AirshipBootstrap.create())
        // The lambda puts off every Koin lookup in setUpAirship until the registry runs the
        // action, so none happens during create.
        InitializerRegistry.afterInitActions.add { this.setUpAirship(this) }
    }

    private fun setUpAirship(koinComponent: KoinComponent) {
        // The qualifier picks the Airship tracker among the AnalyticsTracker bindings.
        koinComponent.get<AnalyticsTracker>(named("airshipTrackingProviderName")).also {
            it.initialize()
        }
        (koinComponent.get<AirshipTagManager>()).also {
            it.invoke()
        }
        (koinComponent.get<AirshipSetup>()).also {
            it.start()
        }
        // Links the mapper and the navigator so Airship deep links can be turned into navigation.
        DeepLinkBinder.bind(
            koinComponent.get<AirshipDeepLinkMapper>(),
            koinComponent.get<AirshipDeepLinkNavigator>()
        )
        (koinComponent.get<AirshipConfigurator>()).also {
            it.configure()
        }
        (koinComponent.get<AirshipInstanceHolder>()).also {
            // Done last, after the setup and configuration steps above.
            it.setAirship(UAirship.shared())
        }
    }
}

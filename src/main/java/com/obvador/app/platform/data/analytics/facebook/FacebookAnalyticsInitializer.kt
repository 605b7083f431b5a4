/*
 * Connects Facebook analytics to app startup. create adds a Facebook bootstrap to
 * InitializerRegistry and queues an after-init action. When that action runs, it calls prepare and
 * then initializes the AnalyticsTracker that Koin holds under the Facebook qualifier.
 */
package com.obvador.app.platform.data.analytics.facebook

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.data.analytics.AnalyticsTracker
import com.obvador.app.platform.di.InitializerRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class FacebookAnalyticsInitializer : Initializer<Unit>, KoinComponent {
    /**
     * Declares no androidx.startup initializers that must run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context) {
        register(context)
    }

    fun register(context: Context) {
        // Here is where we added the Facebook Bootstrap initialization
        InitializerRegistry.initializers.add(FacebookBootstrap.create())
        // Koin lookups are put off until the registry runs this action, so none happens during
        // create.
        InitializerRegistry.afterInitActions.add { this.initFacebookAnalytics(this) }
    }

    private fun initFacebookAnalytics(koinComponent: KoinComponent) {
        prepare()
        // The qualifier picks the Facebook tracker among the AnalyticsTracker bindings.
        koinComponent.get<AnalyticsTracker>(named("facebookAnalyticsTrackingProviderName")).also {
            it.initialize()
        }
    }

    private fun prepare() {
    }
}

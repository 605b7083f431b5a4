/*
 * Hooks Firebase Analytics into app startup. When androidx.startup calls create, the initializer
 * adds firebaseAnalyticsModule to InitializerRegistry. It also queues an action that later fetches
 * FirebaseAnalyticsConfigurator from Koin and configures it with the context.
 */
package com.obvador.app.platform.data.analytics.firebase

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.di.InitializerRegistry
import org.koin.core.component.KoinComponent

internal class FirebaseAnalyticsInitializer : Initializer<Unit>, KoinComponent {

    private fun configureFirebaseAnalytics(initializer: FirebaseAnalyticsInitializer, context: Context) {
        initializer.getKoin().get<FirebaseAnalyticsConfigurator>().configure(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) = register(context)

    fun register(context: Context) {
        InitializerRegistry.modules.add(firebaseAnalyticsModule)
        // Nothing runs at this point: the Koin lookup happens only when something drains
        // afterInitActions.
        InitializerRegistry.afterInitActions.add {
            configureFirebaseAnalytics(this, context)
        }
    }
}

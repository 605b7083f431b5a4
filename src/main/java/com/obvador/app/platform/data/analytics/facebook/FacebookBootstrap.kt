/*
 * Binds a tracker that only logs, under its own name, in a Koin module kept private to this
 * object. Calling create() only builds the lambda; nothing is queued until that lambda is invoked.
 */
package com.obvador.app.platform.data.analytics.facebook

import com.obvador.app.platform.data.analytics.AnalyticsTracker
import com.obvador.app.platform.data.analytics.ProviderAnalyticsTracker
import com.obvador.app.platform.di.InitializerRegistry
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Facebook analytics' start, run before Koin: queues the module with its tracker. */
object FacebookBootstrap {
    private val facebookAnalyticsModule = module {
        // The qualifier lets this tracker sit beside Airship's tracker of the same type.
        single<AnalyticsTracker>(named("facebookAnalyticsTrackingProviderName")) { ProviderAnalyticsTracker("Facebook") }
    }

    fun create(): () -> Unit = { InitializerRegistry.modules.add(facebookAnalyticsModule) }
}

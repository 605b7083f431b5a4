package com.obvador.app.platform.data.analytics.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.hottopic.android.R
import org.koin.dsl.module

internal val firebaseAnalyticsModule = module {
    single { FirebaseAnalyticsConfigurator() }
}

/** Firebase Analytics collects only where the app's setting (bool hasFirebaseAnalytics) turns it on. */
internal class FirebaseAnalyticsConfigurator {
    fun configure(context: Context) {
        FirebaseAnalytics.getInstance(context.applicationContext)
            .setAnalyticsCollectionEnabled(context.resources.getBoolean(R.bool.hasFirebaseAnalytics))
    }
}

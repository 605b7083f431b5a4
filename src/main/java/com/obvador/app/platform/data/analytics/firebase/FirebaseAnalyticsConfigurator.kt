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
        val app = context.applicationContext
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(app.resources.getBoolean(R.bool.hasFirebaseAnalytics))
    }
}

package com.obvador.app.platform.data.analytics

import android.util.Log

/** The tracker of an analytics provider whose SDK is not in this build: initializing it only records that it is on. */
class ProviderAnalyticsTracker(private val provider: String) : AnalyticsTracker {
    var initialized = false
        private set

    override fun initialize() {
        initialized = true
        Log.i("AnalyticsTracker", "$provider analytics on")
    }
}

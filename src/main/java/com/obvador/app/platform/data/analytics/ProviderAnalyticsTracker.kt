package com.obvador.app.platform.data.analytics

import android.util.Log

/** The tracker of an analytics provider whose SDK is not in this build: initializing it only logs that it is on. */
class ProviderAnalyticsTracker(private val provider: String) : AnalyticsTracker {
    override fun initialize() {
        Log.i("AnalyticsTracker", "$provider analytics on")
    }
}

package com.obvador.app.platform.domain.analytics.v2

import android.util.Log

/**
 * Tracks screens and events. The app has no analytics provider of its own here, so the default
 * writes them to the log.
 */
open class AnalyticsTracker {
    open fun trackScreen(screenName: String) {
        Log.i(TAG, "screen $screenName")
    }

    open fun trackEvent(name: String, values: Map<String, String> = emptyMap()) {
        Log.i(TAG, "event $name $values")
    }

    private companion object {
        const val TAG = "AnalyticsTracker"
    }
}

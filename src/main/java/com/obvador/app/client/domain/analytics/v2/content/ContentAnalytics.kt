package com.obvador.app.client.domain.analytics.v2.content

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Content events of the client screens, sent through the app's tracker. */
open class ContentAnalytics(private val tracker: AnalyticsTracker) {

    /** [action] done on the store screen of [storeName] (details, phoneCall, directions). */
    open fun trackStoreEvent(action: String, storeName: String) {
        tracker.trackEvent("store", mapOf("action" to action, "store" to storeName))
    }
}

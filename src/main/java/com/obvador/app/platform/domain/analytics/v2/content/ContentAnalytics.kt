package com.obvador.app.platform.domain.analytics.v2.content

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Actions on content screens (a lookbook's hotspots ...), sent through the app's tracker. */
open class ContentAnalytics(private val tracker: AnalyticsTracker) {

    open fun trackContentEvent(title: String?, action: String, id: Int, label: String?, position: Int) =
        tracker.trackEvent("content_action", mapOf("title" to title.orEmpty(), "action" to action, "id" to id.toString(),
            "label" to label.orEmpty(), "position" to position.toString()))
}

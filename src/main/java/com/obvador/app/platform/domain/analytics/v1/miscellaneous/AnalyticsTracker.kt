/*
 * Wraps the v2 AnalyticsTracker, imported as EventTracker because this class has the same name,
 * and sends each call as a named event.
 */
package com.obvador.app.platform.domain.analytics.v1.miscellaneous

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker as EventTracker

/** The older analytics calls, sent as events of the app's tracker. */
open class AnalyticsTracker(private val tracker: EventTracker) {

    open fun trackShareChannelSelected(channel: String) {
        tracker.trackEvent("share_channel_selected", mapOf("channel" to channel))
    }

    open fun trackCallStore(phone: String?) {
        // A null phone is sent as an empty string.
        tracker.trackEvent("call_store", mapOf("phone" to phone.orEmpty()))
    }

    open fun trackGetDirections(url: String) {
        tracker.trackEvent("get_directions", mapOf("url" to url))
    }

    open fun trackNotificationReceived() {
        tracker.trackEvent("notification_received")
    }
}

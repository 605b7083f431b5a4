package com.obvador.app.platform.domain.analytics.v1.user

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks what the user does with their account. */
class UserAnalytics(private val tracker: AnalyticsTracker) {
    fun trackSignUp(url: String) = tracker.trackEvent("sign_up", mapOf("url" to url))
}

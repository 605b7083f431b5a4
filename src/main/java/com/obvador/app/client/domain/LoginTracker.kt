package com.obvador.app.client.domain

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/**
 * Tracks, once per start, whether the app was opened signed in.
 */
class LoginTracker(
    private val analyticsTracker: AnalyticsTracker,
    private val isSignedIn: () -> Boolean
) {
    operator fun invoke() {
        analyticsTracker.trackEvent("app_open", mapOf("signed_in" to isSignedIn().toString()))
    }
}

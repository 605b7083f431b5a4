package com.obvador.app.client.domain

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/**
 * Tracks the app being opened from the splash, once per start; the sign-in itself is tracked
 * where it happens.
 */
class LoginTracker(private val analyticsTracker: AnalyticsTracker) {
    operator fun invoke() {
        analyticsTracker.trackEvent("app_open")
    }
}

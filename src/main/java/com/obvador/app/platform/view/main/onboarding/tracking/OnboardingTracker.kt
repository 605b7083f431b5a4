package com.obvador.app.platform.view.main.onboarding.tracking

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks the onboarding steps ("begin", "complete") as the analytics event "onboarding". */
class OnboardingTracker(private val analytics: AnalyticsTracker) {
    fun track(step: String) {
        analytics.trackEvent("onboarding", mapOf("step" to step))
    }
}

package com.obvador.app.platform.domain.analytics.v1.banners

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks the content pages opened from banners and links. */
class BannersAnalytics(private val tracker: AnalyticsTracker) {
    fun trackPage(title: String?) = tracker.trackEvent("page_view", mapOf("title" to title.orEmpty()))

    fun trackBanner(title: String?) = tracker.trackEvent("banner_click", mapOf("title" to title.orEmpty()))
}

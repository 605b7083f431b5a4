package com.obvador.app.platform.domain.analytics.v1.load

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks that a screen of the first analytics version was loaded. */
class AnalyticsLoader(private val tracker: AnalyticsTracker, private val screenName: String) {
    fun load() = tracker.trackScreen(screenName)
}

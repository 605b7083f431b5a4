package com.obvador.platform.component.webcheckout.domain.analytics

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks the pages of the web checkout as screens. */
open class WebCheckoutTracker(private val analyticsTracker: AnalyticsTracker) {
    open fun trackPage(url: String, title: String) = analyticsTracker.trackScreen(title.ifEmpty { url })
}

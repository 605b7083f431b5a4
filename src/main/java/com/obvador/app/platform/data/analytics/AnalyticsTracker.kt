package com.obvador.app.platform.data.analytics

/**
 * An analytics provider that is set up once the app has started.
 */
interface AnalyticsTracker {
    fun initialize()
}

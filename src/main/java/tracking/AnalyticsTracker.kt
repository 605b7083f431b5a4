package tracking

/** An analytics provider's tracker of the app's start. */
interface AnalyticsTracker {
    fun trackStart()
}

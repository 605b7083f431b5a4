/*
 * Sends clicks on product carousels as one event through the shared tracker.
 */
package com.obvador.app.platform.domain.analytics.v2

/** Analytics of the shared UI components (carousels ...), sent as events through [analyticsTracker]. */
open class UiComponentsTracker(private val analyticsTracker: AnalyticsTracker) {

    /**
     * A null id, title or sku is sent as an empty string; productId is required.
     */
    open fun trackProductCarouselClick(carouselId: String?, carouselTitle: String?, productId: String, sku: String?) {
        analyticsTracker.trackEvent(
            "product_carousel_click",
            mapOf(
                "carouselId" to carouselId.orEmpty(),
                "carouselTitle" to carouselTitle.orEmpty(),
                "productId" to productId,
                "sku" to sku.orEmpty()
            )
        )
    }
}

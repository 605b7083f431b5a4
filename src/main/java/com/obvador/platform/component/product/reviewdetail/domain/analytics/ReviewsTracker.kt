/*
 * Sends one "reviews" analytics event whose map always holds productId and rating, and holds
 * reviewId, listingId and variantId only when they are not null; the rating is sent as its Float
 * text, so 4.5f becomes "4.5".
 */
package com.obvador.platform.component.product.reviewdetail.domain.analytics

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/** Tracks a tap on a product's reviews as the analytics event "reviews". */
class ReviewsTracker(private val analytics: AnalyticsTracker) {
    fun track(reviewId: String?, productId: String, listingId: String?, variantId: String?, rating: Float) {
        analytics.trackEvent(
            "reviews",
            listOfNotNull(
                reviewId?.let { "reviewId" to it }, "productId" to productId, listingId?.let { "listingId" to it },
                variantId?.let { "variantId" to it }, "rating" to rating.toString()
            ).toMap()
        )
    }
}

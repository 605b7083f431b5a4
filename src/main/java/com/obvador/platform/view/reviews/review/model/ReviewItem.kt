package com.obvador.platform.view.reviews.review.model

/** The reviews of a product as its detail screen shows them: the average [rating] of [count] reviews. */
data class ReviewItem(
    val reviewId: String?,
    val productId: String,
    val listingId: String?,
    val variantId: String?,
    val rating: Float,
    val count: Int
)

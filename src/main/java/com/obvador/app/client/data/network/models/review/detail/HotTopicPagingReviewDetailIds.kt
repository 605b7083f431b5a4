package com.obvador.app.client.data.network.models.review.detail

/**
 * Represents the identifiers required for fetching paginated review details for Hot Topic products.
 *
 * @property productId The unique identifier for the product.
 * @property listingId The unique identifier for the listing associated with the product.
 * @property sortType The type of sorting applied to the reviews, if any.
 */
data class HotTopicPagingReviewDetailIds(
    val productId: String,
    val listingId: String,
    val sortType: String?
)

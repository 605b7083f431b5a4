package com.obvador.app.client.data.network.models.review.detail

import com.squareup.moshi.JsonClass

/**
 * Represents custom data related to the review detail list in the Hot Topic platform.
 *
 * @property recommendedPercentage The percentage of reviews recommending the product.
 * @property averageRating The average rating of the product.
 */
@JsonClass(generateAdapter = true)
data class NetworkReviewDetailListCustomData(
    val recommendedPercentage: Double?,
    val averageRating: Double?
)

/*
 * Holds a review submission as a request body that Moshi serializes with a generated adapter, with
 * attached videos nested as a list.
 */
package com.obvador.app.client.data.network.models.writereview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSubmitReviewPayload(
    val isRecommended: Boolean,
    val productId: String,
    val rating: Int,
    val reviewText: String,
    val userNickname: String,
    val userEmail: String,
    val agreedToTermsAndConditions: Boolean,
    val title: String,
    val videos: List<NetworkWriteReviewVideo>,
    val productFitRating: Int,
    val shouldEnterSweepStakes: Boolean,
    val netPromoterScore: Int?,
)

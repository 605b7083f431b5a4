/*
 * Review submission body that a Moshi-generated adapter serializes; netPromoterScore is the only
 * nullable field, and videos carries RemoteWriteReviewVideo entries.
 */
package com.obvador.app.client.data.models.writereview

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking from renaming or removing the class.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RemoteSubmitReviewPayload(
    val isRecommended: Boolean,
    val productId: String,
    val rating: Int,
    val reviewText: String,
    val userNickname: String,
    val userEmail: String,
    val agreedToTermsAndConditions: Boolean,
    val title : String,
    val videos: List<RemoteWriteReviewVideo>,
    val productFitRating: Int,
    val shouldEnterSweepStakes: Boolean,
    val netPromoterScore: Int?,
)

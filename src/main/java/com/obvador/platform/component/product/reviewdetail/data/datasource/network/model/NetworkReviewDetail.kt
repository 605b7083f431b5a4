package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Review Detail.
 *
 * NetworkReviewDetail represents the model of the network.
 *
 * @property id the id of the review.
 * @property title the title of the review.
 * @property reviewText the text of the review.
 * @property rating the rating of the review.
 * @property username the username who wrote the review.
 * @property isRecommended the review is recommended of the review.
 * @property isIncentivized the review is incentivized of the review.
 * @property customData the custom data of the review.
 * @constructor Creates NetworkReviewDetail
 */
@JsonClass(generateAdapter = true)
data class NetworkReviewDetail(
    val id: String?,
    val title: String?,
    val reviewText: String?,
    val rating: Float?,
    val username: String?,
    val isRecommended: Boolean?,
    val isIncentivized: Boolean?,
    val customData: Map<String, Any>?
)

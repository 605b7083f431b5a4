package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Network Add Review.
 *
 * NetworkAddReview represents the model use to add a Review.
 *
 * @property productId the review's product id
 * @property listingId the review listing id
 * @property variantId the review variant id
 * @property title the review title
 * @property reviewText the review text
 * @property rating the review rate
 * @property username the review username
 * @property email the review email
 * @property isRecommended the review is recommended
 * @property customData the review custom data
 * @constructor Creates NetworkAddReview
 */
@JsonClass(generateAdapter = true)
class NetworkAddReview(
    val productId: String,
    val listingId: String?,
    val variantId: String?,
    val title: String?,
    val reviewText: String?,
    val rating: Int,
    val username: String,
    val email: String,
    val isRecommended: Boolean,
    val customData: Map<String, Any>?
)

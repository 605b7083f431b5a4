/*
 * Carries an optional average rating as Float and a review count as Int.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkReview(
    val rating: Float?,
    val count: Int?
)

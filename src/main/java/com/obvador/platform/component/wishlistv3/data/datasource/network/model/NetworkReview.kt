package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Represents the reviews of a wishlist item.
 */
@JsonClass(generateAdapter = true)
data class NetworkReview(
    val rating: Float?,
    val count: Int?
)

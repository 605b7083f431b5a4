package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Represents the promotions of a wishlist item.
 */
@JsonClass(generateAdapter = true)
data class NetworkPromotion(
    val badges: List<String>?,
    val messages: List<String>?
)

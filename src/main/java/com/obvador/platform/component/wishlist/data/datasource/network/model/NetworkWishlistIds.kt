package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Wishlist with only logical ids.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkWishlistIds(
    val items: List<NetworkWishlistItemIds>?,
)

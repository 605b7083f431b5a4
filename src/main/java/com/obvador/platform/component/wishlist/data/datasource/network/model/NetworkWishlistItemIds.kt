package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Wishlist item only with the logical ids.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkWishlistItemIds(
    val productId: String?,
    val listingId: String?,
)

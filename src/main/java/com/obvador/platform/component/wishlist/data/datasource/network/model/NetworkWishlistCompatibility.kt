/*
 * Holds one optional listing id for a wishlist product.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWishlistCompatibility(
    val listingId: String?,
)

package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the wishlist item's price information.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Price(
  val now: Float?,
  val was: Float?
)

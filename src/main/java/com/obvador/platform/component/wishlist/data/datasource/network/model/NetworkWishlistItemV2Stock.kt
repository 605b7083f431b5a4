package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the wishlist item's stock information.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Stock(
  val available: Boolean?,
  val lowOnStock: Boolean?,
  val quantity: Int?
)

package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the wishlist item's meta information.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Meta(
  val clientId: String?,
  val defaultVariantId: String?
)

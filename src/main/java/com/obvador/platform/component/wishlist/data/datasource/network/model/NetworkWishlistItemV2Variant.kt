package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of details of the wishlist item's variant.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Variant(
  val id: String?,
  val listingId: String?,
  val name: String?,
  val forms: Map<String, NetworkWishlistItemV2Form>?,
  val images: NetworkWishlistItemV2Images?,
  val prices: Map<String, NetworkWishlistItemV2Price>?,
  val stock: NetworkWishlistItemV2Stock?,
  val customData: Map<String, Any>?
)

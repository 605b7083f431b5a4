package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Network entity for an Wishlist item
 * */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2(
    val id: String?,
    val meta: NetworkWishlistItemV2Meta?,
    val details: NetworkWishlistItemV2Detail?,
    val variants: Map<String, NetworkWishlistItemV2Variant?>?,
    val customData: Map<String, Any>?
)

package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Network entity for an Wishlist item detail
 * */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Detail(
    val brand: String?,
)

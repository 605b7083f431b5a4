package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Network entity for an Wishlist item images
 * */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Images(
    val default: List<String>?,
)

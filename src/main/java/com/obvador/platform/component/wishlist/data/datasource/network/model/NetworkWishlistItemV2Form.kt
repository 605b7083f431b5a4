package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Network entity for an Wishlist item form
 * */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemV2Form(
    val id: String?,
    val value: String?,
)

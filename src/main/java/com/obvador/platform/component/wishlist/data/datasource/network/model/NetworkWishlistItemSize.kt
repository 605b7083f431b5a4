package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Network entity for an Wishlist item size
 * */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemSize(
    val id: Int?,
    val isLowOnStock: Boolean?,
    val quantity: Int?,
    @Json(name = "productID")
    val productId: Int?,
    val size: String?,
    val sku: String?,
    val price: Float?,
    val specialPrice: Float?,
    val title: String?
)

package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Represents the link of a wishlist item.
 */
@JsonClass(generateAdapter = true)
data class NetworkLink(
    val title: String?,
    val content: String?,
    val url: String?
)

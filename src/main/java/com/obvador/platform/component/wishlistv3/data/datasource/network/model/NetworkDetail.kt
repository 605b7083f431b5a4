package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Represents the details of the wishlist item.
 */
@JsonClass(generateAdapter = true)
data class NetworkDetail(
    val brand: String?,
    val description: String?,
    val descriptionRaw: String?,
    val shortDescription: String?,
    val shortDescriptionRaw: String?
)

package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the images of a wishlist item.
 */
@JsonClass(generateAdapter = true)
class NetworkImages(
    @Json(name = "default") val defaultImages: List<String>?
)

/*
 * Network model for a wishlist product in which every field is nullable. sizeList is read from the
 * JSON key "productSizes", so renaming the property does not change the wire name.
 */
package com.obvador.platform.component.wishlist.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWishlistItem(
    val id: String?,
    val externalID: String?,
    val compatibility: NetworkWishlistCompatibility?,
    val colorGroupID: String?,
    val brand: String?,
    val title: String?,
    val thumbnailUrl: String?,
    val price: Float?,
    val specialPrice: Float?,
    val isInStock: Boolean?,
    val relatedProductIDs: List<Int>?,
    val relatedExternalProductIDs: List<String>?,
    @Json(name = "productSizes")
    val sizeList: List<NetworkWishlistItemSize>?
)

/*
 * Nullable holder for a wishlist's meta JSON object; any field missing from the JSON stays null.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWishlistMeta(
    val clientId: String?,
    val defaultVariantId: String?,
    val links: List<NetworkLink>?,
    val webUrl: String?
)

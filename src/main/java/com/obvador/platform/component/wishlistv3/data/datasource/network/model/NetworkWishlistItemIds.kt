package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * This class should model the backend response body.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItemIds(
    /**
     * Optional. The wishlist product identifier.
     */
    val productId: String?,
    /**
     * Optional. The wishlist listing identifier.
     */
    val listingId: String?,
    /**
     * Optional. The wishlist product variant identifier.
     */
    val variantId: String?,
    /**
     * Optional. The wishlist identifier.
     */
    val wishlistId: String?,
    /**
     * Optional. The wishlist item custom data, a map with string keys and values of any type.
     */
    val customData: Map<String, Any?>?
)

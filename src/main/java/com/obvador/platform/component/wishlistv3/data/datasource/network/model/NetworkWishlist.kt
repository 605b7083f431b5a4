package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.pagination.model.NetworkPagination
import com.squareup.moshi.JsonClass

/**
 * This class should model the backend response body.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlist(
    /**
     * Optional. The wishlist items.
     */
    val ids: List<NetworkWishlistItemIds>?,
    /**
     * Optional. The wishlist products.
     */
    val products: List<NetworkWishlistItem>?,
    /**
     * Optional. The wishlist pagination.
     */
    val pagination: NetworkPagination?,
    /**
     * Optional. The read-only slot contents.
     */
    val slotContent: List<NetworkSlotResponse>?,
    /**
     * Optional. The wishlist custom data, a map with string keys and values of any type.
     */
    val customData: Map<String, Any?>?
)

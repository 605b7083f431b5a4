/*
 * Pairs wishlist item ids from the wishlist models with wishlist analytics and a free-form custom
 * map.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.squareup.moshi.JsonClass

/**
 * Missing keys decode to null.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionAddToWishlist(
    val request: NetworkWishlistItemIds?,
    val analytics: NetworkDynamicActionWishlistAnalytics?,
    val customData: Map<String, Any>?
)

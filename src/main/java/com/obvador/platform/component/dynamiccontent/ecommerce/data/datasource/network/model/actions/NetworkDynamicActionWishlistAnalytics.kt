/*
 * Holds the wishlist analytics payload of a dynamic action, with every field nullable, read and
 * written by NetworkDynamicActionWishlistAnalyticsJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionWishlistAnalytics(
    val request: NetworkWishlistItemIds?,
    val name: String?,
    val price: Float?,
    val customData: Map<String, Any>?,
)

/*
 * Holds three nullable parts read from JSON: a request, an analytics object and free-form
 * customData. Any part missing from the input stays null.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionRemoveFromWishlist(
    val request: NetworkWishlistItemIds?,
    val analytics: NetworkDynamicActionWishlistAnalytics?,
    val customData: Map<String, Any>?
)

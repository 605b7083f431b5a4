/*
 * Carries optional product and listing ids, a name, a Float price and a free-form custom map.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionAddToCartAnalytics(
    val productId: String?,
    val listingId: String?,
    val name: String?,
    val price: Float?,
    val customData: Map<String, Any>?
)

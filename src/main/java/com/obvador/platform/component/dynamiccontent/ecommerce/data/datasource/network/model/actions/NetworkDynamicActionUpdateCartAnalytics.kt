/*
 * Holds four nullable strings, two nullable Float amounts and a customData map. Absent JSON keys
 * leave the matching property null.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionUpdateCartAnalytics(
    val productId: String?,
    val listingId: String?,
    val variantId: String?,
    val name: String?,
    val price: Float?,
    val total: Float?,
    val customData: Map<String, Any>?
)

/*
 * Holds one order line for JSON, with every field nullable; the annotation makes Moshi use
 * NetworkWebCheckoutOrderItemJsonAdapter for it.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWebCheckoutOrderItem(
    val productId: String?,
    val externalID: String?,
    val productTitle: String?,
    val sku: String?,
    val price: Float?,
    val specialPrice: Float?,
    val quantity: Int?,
    val customData: Map<String, Any>?
)

/*
 * Carries a variant, quantity, shipment type, store and an untyped customData map for adding to a
 * cart; every field may be null.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAddToCartRequest(
    val variantId: String?,
    val quantity: Int?,
    val shipmentType: String?,
    val storeId: String?,
    val customData: Map<String, Any>?
)

/*
 * Holds the JSON body for placing a PayPal order. It is serialized by the generated adapter next
 * to it, and every field may be null.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so any key may be absent when this is decoded.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkPlacePayPalOrderRequest(
    val payPalOrderId: String?,
    val transactionId: String?,
    val transactionStatus: String?,
    val selectedShippingMethodId: String?,
    val billingAddress: NetworkAddress?,
    val shippingAddress: NetworkAddress?,
    val customData: Map<String, Any?>?
)

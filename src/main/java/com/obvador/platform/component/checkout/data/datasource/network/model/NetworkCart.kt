package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, and the List<Any> and Map fields keep whatever JSON structure arrives,
 * without typed checks.
 */
@JsonClass(generateAdapter = true)
data class NetworkCart(
    val cartId: String?,
    val cartItems: List<NetworkCartItem>?,
    val total: NetworkPrice?,
    val discount: NetworkPrice?,
    val promotions: List<Any>?,
    val vouchers: List<Any>?,
    val expressCheckoutConfig: NetworkCheckoutConfig?,
    val slotContent: List<Any>?,
    val customData: Map<String, Any>?
)

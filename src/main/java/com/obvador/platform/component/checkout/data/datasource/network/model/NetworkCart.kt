package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, and the customData map keeps whatever JSON structure arrives, without
 * typed checks.
 */
@JsonClass(generateAdapter = true)
data class NetworkCart(
    val cartId: String?,
    val cartItems: List<NetworkCartItem>?,
    val total: NetworkPrice?,
    val discount: NetworkPrice?,
    val promotions: List<NetworkPromotion>?,
    val vouchers: List<NetworkVoucher>?,
    val expressCheckoutConfig: NetworkCheckoutConfig?,
    val slotContent: List<NetworkSlotResponse>?,
    val customData: Map<String, Any>?
)

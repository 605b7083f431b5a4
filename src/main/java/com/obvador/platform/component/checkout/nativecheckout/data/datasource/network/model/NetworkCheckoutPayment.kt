/*
 * Holds the payment section: an optional list of payment methods and untyped customData.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCheckoutPayment(
    val methods: List<NetworkPaymentMethod>?,
    val customData: Any?
)

/*
 * Request body for updating a checkout: contact, shipping, billing, payment and untyped
 * customData, each nullable so any section may be absent.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkUpdateCheckoutRequest(
    val contact: NetworkContactInformation?,

    val shipping: NetworkShipping?,

    val billing: NetworkBilling?,

    val payment: NetworkCheckoutPayment?,

    val customData: Any?
)

/*
 * Models the checkout response as a flat set of optional sections: cart, contact, messages,
 * shipping, billing, pricing summary, payment, slot content, an enabled flag and a customData map.
 * Any section the JSON leaves out stays null.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkCheckout(
    val cart: NetworkCart?,
    val contact: NetworkContactInformation?,
    val messages: List<NetworkCheckoutMessage>?,
    val shipping: NetworkShipping?,
    val billing: NetworkBilling?,
    val summary: NetworkPricingSummary?,
    val payment: NetworkCheckoutPayment?,
    val slotContent: List<NetworkSlotResponse>?,
    val enabled: Boolean?,
    val customData: Map<String, Any?>?,
)

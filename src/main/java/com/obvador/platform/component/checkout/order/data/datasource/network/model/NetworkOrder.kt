package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkBilling
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckoutPayment
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkContactInformation
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPricingSummary
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipping
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable so a partial order response still decodes. customData is untyped;
 * through Moshi's Object adapter its numbers arrive as Double.
 */
@JsonClass(generateAdapter = true)
data class NetworkOrder(
    val id: String?,
    val number: String?,
    val status: String?,
    val date: String?,
    val items: List<NetworkOrderItem>?,
    val contact: NetworkContactInformation?,
    val shipping: NetworkShipping?,
    val billing: NetworkBilling?,
    val payment: NetworkCheckoutPayment?,
    val summary: NetworkPricingSummary?,
    val slotContent: List<NetworkSlotResponse>?,
    val customData: Map<String, Any>?
)

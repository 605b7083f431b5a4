package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkPricingSummary
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkShipping
import com.squareup.moshi.JsonClass

/**
 * Order Summary [NetworkOrder]
 *
 * @property id ID of Order
 * @property number Number of Order
 * @property status Status of [NetworkOrder]
 * @property date Date of Order
 * @property shipping Information of shipping
 * @property summary Information of pricing
 * @property customData Custom data
 */

@JsonClass(generateAdapter = true)
data class NetworkOrderSummary(
  val id: String?,
  val number: String?,
  val status: String?,
  val date: String?,
  val shipping: NetworkShipping?,
  val summary: NetworkPricingSummary?,
  val customData: Map<String, Any>?
)

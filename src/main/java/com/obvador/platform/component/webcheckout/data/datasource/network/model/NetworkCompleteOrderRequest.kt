/*
 * Body sent by completeWebCheckout; orderId and totalPrice are required, and the other three may
 * be null.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCompleteOrderRequest(
  val orderId: Int,
  val externalOrderId: String?,
  val voucherAmount: Float?,
  val deliveryCost: Float?,
  val totalPrice: Float
)

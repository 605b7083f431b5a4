package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * items is a star-projected list, so its element types are whatever the decoder produces.
 */
@JsonClass(generateAdapter = true)
data class NetworkWebCheckoutOrder(
  val currency: String?,
  val items: List<NetworkWebCheckoutOrderItem>?,
  val orderId: Int?,
  val subtotal: Float?,
  val customData: Map<String, Any?>?
)

package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable; items decodes each element as a NetworkWebCheckoutOrderItem.
 */
@JsonClass(generateAdapter = true)
data class NetworkWebCheckoutOrder(
  val currency: String?,
  val items: List<NetworkWebCheckoutOrderItem>?,
  val orderId: Int?,
  val subtotal: Float?,
  val customData: Map<String, Any?>?
)

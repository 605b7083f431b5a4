/*
 * Holds a cart id, a payment and free-form custom data for JSON transfer; every field is nullable.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCompleteCheckoutRequest(
  val cartId: String?,
  val payment: NetworkCheckoutPayment?,
  val customData: Any?
)

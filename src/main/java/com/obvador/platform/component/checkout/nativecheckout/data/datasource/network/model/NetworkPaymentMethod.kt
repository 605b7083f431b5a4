/*
 * Holds a type, a description and two free-form data fields; each defaults to null when omitted.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPaymentMethod(
  val type: String? = null,
  val description: String? = null,
  val paymentData: Any? = null,
  val customData: Any? = null
)

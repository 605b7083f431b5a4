/*
 * Holds five price entries, an optional quantity and a string-keyed custom data map; every field
 * is nullable and none has a default.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPricingSummary(
  val discount: NetworkSummaryPrice?,
  val tax: NetworkSummaryPrice?,
  val shipping: NetworkSummaryPrice?,
  val subtotal: NetworkSummaryPrice?,
  val total: NetworkSummaryPrice?,
  val quantity: Int?,
  val customData: Map<String, Any?>?
)

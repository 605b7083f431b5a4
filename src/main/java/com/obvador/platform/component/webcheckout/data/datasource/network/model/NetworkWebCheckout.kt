/*
 * Response of getWebCheckout: order data, a request description (url, method, body, cookies,
 * headers), settings and free-form customData, with every field nullable.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWebCheckout(
  val order: NetworkWebCheckoutOrder?,
  val url: String?,
  val httpMethod: String?,
  val body: String?,
  val cookies: List<NetworkCookie>?,
  val headers: List<NetworkHeader>?,
  val checkoutSettings: NetworkWebCheckoutSettings?,
  val customData: Map<String, Any?>?
)

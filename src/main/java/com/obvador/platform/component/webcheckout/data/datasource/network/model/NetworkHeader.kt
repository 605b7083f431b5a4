/*
 * One name/value pair, both optional, listed in NetworkWebCheckout.headers.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkHeader(
  val name: String?,
  val value: String?
)

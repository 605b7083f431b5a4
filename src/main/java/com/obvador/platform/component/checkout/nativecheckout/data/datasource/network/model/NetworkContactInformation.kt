/*
 * Holds an email and free-form custom data for JSON transfer; both are nullable.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkContactInformation(
  val email: String?,
  val customData: Any?
)

package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable; itemIds is a typed List<String>.
 */
@JsonClass(generateAdapter = true)
data class NetworkShipment(
  val id: String?,
  val address: NetworkAddress?,
  val methodId: String?,
  val itemIds: List<String>?,
  val tracking: NetworkShipmentTracking?,
  val customData: Any?
)

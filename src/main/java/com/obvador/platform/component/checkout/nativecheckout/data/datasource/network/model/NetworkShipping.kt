/*
 * Top-level shipping data: the offered methods, the created shipments, an optional checkout
 * message and custom data, all nullable and serialized through NetworkShippingJsonAdapter.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkShipping(
  public val methods: List<NetworkShippingMethod>?,
  public val shipments: List<NetworkShipment>?,
  public val message: NetworkCheckoutMessage?,
  public val customData: Any?,
)

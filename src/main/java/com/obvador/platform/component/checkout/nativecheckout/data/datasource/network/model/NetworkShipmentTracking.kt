/*
 * Holds one shipment's tracking reference, status and free-form custom data, all nullable; the
 * annotation has Moshi serialize it through NetworkShipmentTrackingJsonAdapter.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkShipmentTracking(
  public val reference: String?,
  public val status: String?,
  public val customData: Any?,
)

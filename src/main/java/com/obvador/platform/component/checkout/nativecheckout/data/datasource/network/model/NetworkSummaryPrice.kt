/*
 * Pairs a NetworkPrice with a string-keyed map of custom data, both nullable, serialized by
 * NetworkSummaryPriceJsonAdapter.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkSummaryPrice(
  public val price: NetworkPrice?,
  public val customData: Map<String, out Any?>?,
)

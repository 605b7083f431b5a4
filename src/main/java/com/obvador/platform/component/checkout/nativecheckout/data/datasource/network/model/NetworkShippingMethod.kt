/*
 * One selectable shipping method with its id, name, description, price and custom data, all
 * nullable; the annotation has Moshi use NetworkShippingMethodJsonAdapter.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkShippingMethod(
  public val id: String?,
  public val name: String?,
  public val description: String?,
  public val price: NetworkPrice?,
  public val customData: Any?,
)

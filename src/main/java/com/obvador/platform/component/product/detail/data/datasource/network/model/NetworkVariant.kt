package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonClass

/**
 * forms, prices, availableShipmentTypes and customData are star-projected, so their contents are
 * read without a fixed element type.
 */
@JsonClass(generateAdapter = true)
data class NetworkVariant(
  val id: String?,
  val listingId: String?,
  val name: String?,
  val forms: Map<*, *>?,
  val images: NetworkImages?,
  val meta: NetworkVariantMeta?,
  val prices: Map<*, *>?,
  val stock: NetworkStock?,
  val storeStock: NetworkStock?,
  val bopisStock: NetworkStock?,
  val availableShipmentTypes: List<*>?,
  val customData: Map<*, *>?,
)

package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkForm
import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonClass

/**
 * customData holds arbitrary JSON values, so its contents are read without a fixed element type.
 */
@JsonClass(generateAdapter = true)
data class NetworkVariant(
  val id: String?,
  val listingId: String?,
  val name: String?,
  val forms: Map<String, NetworkForm>?,
  val images: NetworkImages?,
  val meta: NetworkVariantMeta?,
  val prices: Map<String, NetworkPrice>?,
  val stock: NetworkStock?,
  val storeStock: NetworkStock?,
  val bopisStock: NetworkStock?,
  val availableShipmentTypes: List<String>?,
  val customData: Map<String, Any>?,
)

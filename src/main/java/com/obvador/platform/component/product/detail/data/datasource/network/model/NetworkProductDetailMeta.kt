/*
 * Holds product metadata from the network, with every field nullable;
 * NetworkProductDetailMetaJsonAdapter reads and writes it.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProductDetailMeta(
  val clientId: String?,
  val defaultVariantId: String?,
  val links: List<NetworkLink>?,
  val webUrl: String?,
)

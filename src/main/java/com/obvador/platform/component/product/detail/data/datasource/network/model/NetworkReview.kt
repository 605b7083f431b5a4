/*
 * Holds a product's review rating and review count, both optional.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkReview(
  val rating: Float?,
  val count: Int?,
)

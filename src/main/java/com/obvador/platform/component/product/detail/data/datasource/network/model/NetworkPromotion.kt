/*
 * Holds lists of promotion badge and message text, either of which may be absent.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPromotion(
  val badges: List<String>?,
  val messages: List<String>?,
)

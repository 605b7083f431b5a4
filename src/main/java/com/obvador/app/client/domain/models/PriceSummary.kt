/*
 * Nullable subtotal and discount amounts, read by a Moshi-generated adapter.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PriceSummary(
  val subTotal: Float?,
  val discount: Float?
)

/*
 * Pairs a nullable price with the coupon code read from the JSON key coupon_code.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PriceAdjustment(
  @Json(name = "coupon_code")
  val code: String?,

  val price: Double?
)

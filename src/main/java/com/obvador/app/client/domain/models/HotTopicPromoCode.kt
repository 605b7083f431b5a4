/*
 * Holds a promo-code result built by a Moshi-generated adapter, with @Json names mapping
 * snake_case keys onto fields.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing valid, code or amount keys take their defaults, and amount stays mutable after parsing.
 */
@Keep
@JsonClass(generateAdapter = true)
data class HotTopicPromoCode(
  @Json(name = "coupon_item_id")
  val couponItemId: String?,

  @Json(name = "status_code")
  val statusCode: StatusCode?,

  @Json(name = "valid")
  val isValid: Boolean = false,

  val code: String = "",
  val linkedPromotions: List<LinkedPromotion>?,
  var amount: Double = 0.0
)

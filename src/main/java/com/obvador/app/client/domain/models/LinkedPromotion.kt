/*
 * One promotion linked to a promo code, with every field nullable and JSON callout_msg read into
 * message.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LinkedPromotion(
  val id: String?,
  val name: String?,
  val details: String?,

  @Json(name = "callout_msg")
  val message: String?
)

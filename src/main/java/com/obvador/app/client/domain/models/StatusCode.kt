/*
 * Coupon status, where Moshi matches JSON against the @Json names rather than the value strings.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class StatusCode(val value: String) {

  @Json(name = "applied")
  APPLIED("Applied"),

  @Json(name = "no_applicable_promotion")
  NOT_APPLICABLE("Not Applied")
}

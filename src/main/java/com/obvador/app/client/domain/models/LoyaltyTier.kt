/*
 * Loyalty tiers keyed by a string code.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep

@Keep
enum class LoyaltyTier(val code: String) {
  BASE("HT_BASE"),
  MID("HT_MID"),
  VIP("HT_VIP");

  companion object {
    /**
     * Needs an exact, case-sensitive match, so a null or unknown code gives null.
     */
    fun findByCode(code: String?): LoyaltyTier? =
      values().find { it.code == code }
  }
}

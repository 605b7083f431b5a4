package com.obvador.app.client.data.network.models.bigspin

import com.squareup.moshi.JsonClass

/**
 * [NetworkBigSpinWinnerPayload] Network model for winner info.
 *
 * @property promoCode Promo code won by user.
 * @property message Winner message.
 * @property email User email.
 */
@JsonClass(generateAdapter = true)
data class NetworkBigSpinWinnerPayload(val promoCode: String, val message: String, val email: String)

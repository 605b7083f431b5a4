package com.obvador.app.client.data.network.models.bigspin

import com.squareup.moshi.JsonClass

/**
 * [NetworkBigSpinSlice] Network model for a big spin promotion.
 *
 * @property promoId The unique id of the promotion.
 * @property promoCode Code of the promotion.
 * @property message Message of the promotion.
 * @property isWonPrize Says if the slice has won.
 */
@JsonClass(generateAdapter = true)
data class NetworkBigSpinSlice(
    val promoId: String?,
    val promoCode: String?,
    val message: String?,
    val isWonPrize: Boolean?,
)

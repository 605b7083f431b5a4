package com.obvador.app.client.data.network.models.promocode

import com.squareup.moshi.JsonClass

/**
 * Represents a promo code as sent to the HotTopic web API.
 *
 * @property voucherCode The voucher code.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkPromoCode(
    val voucherCode: String
)

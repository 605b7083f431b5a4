package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Additional custom information on cart
 */
@JsonClass(generateAdapter = true)
@Keep
data class HotTopicCartCustomData(
    val priceSummary: PriceSummary?,
    val hasDeliveryStatusChange: Boolean?,
    @Json(name = "vouchers") val promoCodes: List<HotTopicPromoCode>?,
    @Json(name = "orderPriceAdjustments") val priceAdjustments: List<PriceAdjustment>?,
    val errorMessage: String?,
    val displayPrompt: String?,
    val messages: List<HotTopicCartMessage>?
)

package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonClass

/**
 * Price model
 *
 * @property now Current price
 * @property was Previous price
 * @property currencyCode The currency code
 * @property currencySymbol The currency symbol
 * @property customData Custom data for the price
 */
@JsonClass(generateAdapter = true)
data class NetworkPrice(
    val now: Float?,
    val was: Float?,
    val currencyCode: String?,
    val currencySymbol: String?,
    val customData: Map<String, Any>?,
)

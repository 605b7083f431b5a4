/*
 * Moshi body reporting a how-to-earn event for one account; all fields are required.
 */
package com.obvador.app.client.data.network.models.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoyaltyHowToEarnEvent(
    val accountNumber: String, val email: String,
    val eventTypeCode: String,
    val eventCode: String,
    val eventData: String,
)

/*
 * Moshi model recording whether one event, keyed by its type code and event code, was redeemed.
 */
package com.obvador.app.client.data.network.models.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoyaltyHowToEarnRedeemedEvent(
    val eventTypeCode: String,
    val eventCode: String,
    val isRedeemed: Boolean
)

/*
 * Moshi model with a generated adapter that pairs one how-to-earn event with the events already
 * redeemed.
 */
package com.obvador.app.client.data.network.models.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoyaltyHowToEarnPayload(
    val event: NetworkLoyaltyHowToEarnEvent,
    val previouslyRedeemed: List<NetworkLoyaltyHowToEarnRedeemedEvent>
)

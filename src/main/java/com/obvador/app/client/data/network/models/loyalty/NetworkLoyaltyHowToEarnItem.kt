/*
 * Moshi model for one how-to-earn list entry; any missing JSON key becomes null.
 */
package com.obvador.app.client.data.network.models.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NetworkLoyaltyHowToEarnItem(
    val iconUrl: String?,
    val eventName: String?,
    val points: String?,
    val frequency: String?,
    val deepLink: String?,
    val eventTypeCode: String?,
    val eventCode: String?,
    val eventData: String?,
    val isRedeemed: Boolean?,
)

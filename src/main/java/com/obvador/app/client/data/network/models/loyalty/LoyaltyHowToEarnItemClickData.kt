/*
 * Click payload for a how-to-earn item; without the Moshi annotation, no adapter is generated.
 */
package com.obvador.app.client.data.network.models.loyalty

data class LoyaltyHowToEarnItemClickData (
    val deepLink: String,
    val eventId: Long,
    val eventTypeCode: String,
    val eventCode: String,
    val eventData: String?,
)

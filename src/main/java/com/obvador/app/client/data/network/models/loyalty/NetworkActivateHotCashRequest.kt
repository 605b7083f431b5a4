/*
 * Moshi request body activating a campaign for one customer; every field is non-null.
 */
package com.obvador.app.client.data.network.models.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkActivateHotCashRequest(
    val campaignId: String,
    val customerEmail: String,
    val customerNo: String,
)

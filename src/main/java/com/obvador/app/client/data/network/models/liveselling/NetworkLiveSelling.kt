/*
 * Pairs a landing and a streaming section with a giveaway flag, all nullable.
 */
package com.obvador.app.client.data.network.models.liveselling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLiveSelling(
    val landing: NetworkLanding?,
    val streaming: NetworkStreaming?,
    val isGiveaway: Boolean?,
)

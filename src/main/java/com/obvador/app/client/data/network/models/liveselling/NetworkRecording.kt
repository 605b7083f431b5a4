/*
 * A recording reuses the landing and streaming shapes but has no giveaway flag.
 */
package com.obvador.app.client.data.network.models.liveselling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkRecording(
    val landing: NetworkLanding?,
    val streaming: NetworkStreaming?,
)

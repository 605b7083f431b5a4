/*
 * Top-level live-selling reply holding the current session plus its recordings, both nullable.
 */
package com.obvador.app.client.data.network.models.liveselling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLiveSellingResponse(
    val liveSelling: NetworkLiveSelling?,
    val recordings: List<NetworkRecording>?,
)

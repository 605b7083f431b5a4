/*
 * Streaming payload: an embedded body string and the product IDs tied to it.
 */
package com.obvador.app.client.data.network.models.liveselling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStreaming(
    val embeddedBody: String?,
    val productIds: List<String>?,
)

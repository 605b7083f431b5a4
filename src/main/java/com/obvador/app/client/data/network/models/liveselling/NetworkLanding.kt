/*
 * Moshi-parsed landing content: image URL, title and description, each null when absent.
 */
package com.obvador.app.client.data.network.models.liveselling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLanding(
    val imageUrl: String?,
    val title: String?,
    val description: String?,
)

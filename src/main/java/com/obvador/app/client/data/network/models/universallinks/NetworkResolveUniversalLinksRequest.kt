/*
 * Moshi request body for resolving a universal link, whose one url field is non-null.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksRequest(
    val url: String,
)

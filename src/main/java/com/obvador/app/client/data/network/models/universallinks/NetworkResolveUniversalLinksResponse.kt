/*
 * Moshi model for the resolve response, pairing an event with a link, and either of them may be
 * null.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksResponse(
    val event: NetworkResolveUniversalLinksEvent?,
    val link: NetworkResolveUniversalLinksLink?,
)

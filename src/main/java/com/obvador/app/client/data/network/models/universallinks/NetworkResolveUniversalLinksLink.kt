/*
 * Moshi model for a resolved link, made of a nullable type string and its nullable data payload.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksLink(
    val type: String?,
    val data: NetworkResolveUniversalLinksLinkData?
)

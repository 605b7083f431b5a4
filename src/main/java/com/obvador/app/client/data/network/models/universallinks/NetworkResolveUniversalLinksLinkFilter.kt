/*
 * Moshi model for one link filter: an id and its list of value strings, both nullable.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksLinkFilter(
    val id: String?,
    val values: List<String>?,
)

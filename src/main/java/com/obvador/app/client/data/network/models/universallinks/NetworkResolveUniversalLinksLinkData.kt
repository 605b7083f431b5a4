/*
 * Moshi model for a resolved link's payload. Every field is nullable, so callers must null-check
 * each one they read.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksLinkData(
    val id: String?,
    val keyword: String?,
    val productId: String?,
    val url: String?,
    val filters: List<NetworkResolveUniversalLinksLinkFilter>?,
    val sortId: String?,
    val forceLogOut: Boolean?,
    val email: String?,
    val title: String?
)

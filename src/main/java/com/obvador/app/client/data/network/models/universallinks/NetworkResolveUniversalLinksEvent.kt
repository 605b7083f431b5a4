/*
 * Moshi model for the event part of a resolve-universal-links response, where every field is
 * nullable.
 */
package com.obvador.app.client.data.network.models.universallinks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResolveUniversalLinksEvent(
    val name: String?,
    val referralType: String?,
    val referralData: String?,
)

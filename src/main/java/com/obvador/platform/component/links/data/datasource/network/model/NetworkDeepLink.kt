/*
 * Holds the single deep-link string read from the JSON key "android", which is null when the key
 * is absent.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDeepLink(

    @Json(name = "android")
    val deepLink: String?
)

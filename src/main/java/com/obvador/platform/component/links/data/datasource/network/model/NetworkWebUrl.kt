/*
 * Request body that pairs a required url with an optional customData map.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkWebUrl(

    val url: String,
    val customData: Map<String, Any>?
)

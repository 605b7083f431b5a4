/*
 * Holds a nullable deeplink string plus an untyped customData map, read from one JSON object.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionDeepLink(
    val deeplink: String?,
    val customData: Map<String, Any?>?
)

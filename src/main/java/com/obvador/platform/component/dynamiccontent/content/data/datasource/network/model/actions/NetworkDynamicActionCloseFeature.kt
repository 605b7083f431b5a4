/*
 * Wraps a single nullable, untyped customData map read from a JSON object.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionCloseFeature(
    val customData: Map<String, Any?>?
)

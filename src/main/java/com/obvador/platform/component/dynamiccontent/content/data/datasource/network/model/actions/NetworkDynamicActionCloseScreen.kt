/*
 * Wraps a single nullable, untyped customData map for a close-screen action.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionCloseScreen(
    val customData: Map<String, Any?>?
)

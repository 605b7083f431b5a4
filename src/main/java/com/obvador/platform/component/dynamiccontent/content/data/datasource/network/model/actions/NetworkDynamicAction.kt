/*
 * Holds an action string and its untyped content map, both nullable, read from JSON.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicAction(
    val action: String?,
    val content: Map<String, Any?>?
)

/*
 * Holds an HTML slot component read from the network: markup plus free-form custom data.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentHtml(
    val html: String?,
    val customData: Map<String, Any?>?
)

/*
 * Holds a slot response's slot string, nested component and untyped customData map, each nullable.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSlotResponse(
    val slot: String?,
    val component: NetworkSlotComponent?,
    val customData: Map<String, Any?>?
)

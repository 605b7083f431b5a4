package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonClass

/**
 * Represents network layer of empty slot component
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentEmpty(
    val customData: Map<String, Any>?,
)

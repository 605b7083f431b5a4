package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonClass

/**
 * Represents network layer of horizontal divider slot component
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentHorizontalDivider(
    val thickness: Float?,
    val color: String?,
    val customData: Map<String, Any>?,
)

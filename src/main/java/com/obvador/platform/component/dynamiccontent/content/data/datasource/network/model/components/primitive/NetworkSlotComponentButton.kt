package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

/**
 * Represents network layer slot component button
 */
@JsonClass(generateAdapter = true)
data class NetworkSlotComponentButton(
    val id: String?,
    val text: String?,
    val style: String?,
    val onTap: List<NetworkDynamicAction>?,
    val customData: Map<String, Any>?,
)

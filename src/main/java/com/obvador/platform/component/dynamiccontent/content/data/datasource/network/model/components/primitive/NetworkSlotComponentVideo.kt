package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

/**
 * Json model for a video slot component.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentVideo(
    val id: String?,
    val url: String?,
    val size: NetworkSlotComponentSize?,
    val onTap: List<NetworkDynamicAction>?,
    val onPlay: List<NetworkDynamicAction>?,
    val customData: Map<String, Any>?
)

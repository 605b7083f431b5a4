/*
 * Holds an image slot component from the network: an id, the image URL, an optional size, the
 * actions to run on tap, and free-form custom data, any of which may be absent.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentImage(
    val id: String?,
    val url: String?,
    val size: NetworkSlotComponentSize?,
    val onTap: List<NetworkDynamicAction>?,
    val customData: Map<String, Any?>?
)

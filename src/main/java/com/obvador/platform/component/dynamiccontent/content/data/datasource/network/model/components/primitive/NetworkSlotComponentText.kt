/*
 * Holds a text slot component from the network: the text with its font style, alignment and color
 * as plain strings, plus tap actions and custom data.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentText(
    val text: String?,
    val fontStyle: String?,
    val alignment: String?,
    val color: String?,
    val onTap: List<NetworkDynamicAction>?,
    val customData: Map<String, Any?>?
)

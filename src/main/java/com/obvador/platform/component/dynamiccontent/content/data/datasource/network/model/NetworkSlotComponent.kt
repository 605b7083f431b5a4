/*
 * Describes one slot component: identity and type strings, free-form content and customData maps,
 * actions for its first appearance and layout modifiers, all optional.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSlotComponent(
    val id: String?,
    val type: String?,
    val content: Map<String, Any?>?,
    val onFirstAppear: List<NetworkDynamicAction>?,
    val modifiers: NetworkSlotComponentModifiers?,
    val customData: Map<String, Any?>?
)

/*
 * A Moshi JSON network model that pairs an optional list of nested slot components with an
 * optional string-keyed map of custom data.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentColumn(
    val components: List<NetworkSlotComponent>?,
    val customData: Map<String, Any>?
)

/*
 * A Moshi JSON network model for a scrollable column, holding an optional list of nested slot
 * components and an optional string-keyed custom-data map.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.container

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentScrollableColumn(
    val components: List<NetworkSlotComponent>?,
    val customData: Map<String, Any>?
)

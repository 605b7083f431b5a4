/*
 * Holds a spacer slot component from the network: an optional height and free-form custom data.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.primitive

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentSpacer(
    val height: Float?,
    val customData: Map<String, Any?>?
)

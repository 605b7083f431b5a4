/*
 * Optional modifiers for a slot component: padding, an accessibility string and a free-form
 * customData map.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSlotComponentModifiers(
    val padding: NetworkSlotComponentPadding?,
    val accessibility: String?,
    val customData: Map<String, Any?>?
)

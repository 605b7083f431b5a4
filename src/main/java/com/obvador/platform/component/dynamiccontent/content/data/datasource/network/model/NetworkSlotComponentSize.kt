/*
 * Width and height of a slot component, both optional floats.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentSize(
    val width: Float?,
    val height: Float?
)

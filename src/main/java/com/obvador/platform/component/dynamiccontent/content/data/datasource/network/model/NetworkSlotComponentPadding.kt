/*
 * Padding values for the four sides of a slot component, each optional.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSlotComponentPadding(
    val top: Float?,
    val left: Float?,
    val bottom: Float?,
    val right: Float?
)

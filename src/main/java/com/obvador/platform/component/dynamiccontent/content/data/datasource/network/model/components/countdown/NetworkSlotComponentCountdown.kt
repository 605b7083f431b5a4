package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.countdown

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

/**
 * Represents network layer slot component countdown
 */
@JsonClass(generateAdapter = true)
@SuppressWarnings("LongParameterList")
data class NetworkSlotComponentCountdown(
    val id: String?,
    val text: String?,
    val endDate: String?,
    val format: String?,
    val backgroundColor: String?,
    val foregroundColor: String?,
    val textFontStyle: String?,
    val timeFontStyle: String?,
    val unitFontStyle: String?,
    val onTap: List<NetworkDynamicAction>?,
    val onExpiry: List<NetworkDynamicAction>?,
    val customData: Map<String, Any>?,
)

/*
 * Carries a tracking event name, its string parameters and untyped customData, read and written
 * through NetworkDynamicActionTrackEventJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
internal data class NetworkDynamicActionTrackEvent(
    val event: String?,
    val parameters: Map<String, String>?,
    val customData: Map<String, Any?>?
)

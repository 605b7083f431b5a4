/*
 * Carries the list of follow-up actions and customData returned after submitting a dynamic action,
 * read and written through NetworkSubmitDynamicActionResultJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
internal data class NetworkSubmitDynamicActionResult(
    val actions: List<NetworkDynamicAction>?,
    val customData: Map<String, Any?>?
)

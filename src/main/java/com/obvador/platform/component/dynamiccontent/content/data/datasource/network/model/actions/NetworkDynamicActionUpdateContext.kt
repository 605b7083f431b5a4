/*
 * Bundles content to apply, a target string and customData for an update-context action, read and
 * written through NetworkDynamicActionUpdateContextJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
internal data class NetworkDynamicActionUpdateContext(
    val content: Map<String, Any>?,
    val target: String?,
    val customData: Map<String, Any?>?
)

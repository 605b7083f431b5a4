/*
 * Holds the id and free-form customData of a submit-action context, read and written through
 * NetworkDynamicActionSubmitContextJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
internal data class NetworkDynamicActionSubmitContext(
    val id: String?,
    val customData: Map<String, Any?>?
)

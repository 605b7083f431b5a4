/*
 * Holds screen-level and global maps plus a customData value of any JSON shape, read and written
 * through NetworkDynamicSubmitContextJsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
internal data class NetworkDynamicSubmitContext(
    val screen: Map<String, Any>?,
    val global: Map<String, Any>?,
    val customData: Any?
)

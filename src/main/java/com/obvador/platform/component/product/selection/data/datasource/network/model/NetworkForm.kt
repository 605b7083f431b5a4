/*
 * Holds one decoded form option; every field is nullable, so absent JSON keys leave null.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkForm(
    val id: String?,
    val value: String?,
    val swatch: String?,
    val customData: Map<String, Any>?,
)

/*
 * Holds four nullable fields read from JSON: id, value, swatch and an open customData map.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProductListForm(
    val id: String?,
    val value: String?,
    val swatch: String?,
    val customData: Map<String, Any>?
)

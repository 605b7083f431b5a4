/*
 * Holds one sort option: an id, a title, a default flag and customData, all nullable.
 */
package com.obvador.platform.component.sort.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSortOption(
    val id: String?,
    val title: String?,
    val default: Boolean?,
    val customData: Map<String, Any>?,
)

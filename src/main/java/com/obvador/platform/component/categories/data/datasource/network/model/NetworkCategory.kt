/*
 * Moshi-mapped shape of one category node. Every field is nullable, and categories holds further
 * nodes, which forms a tree.
 */
package com.obvador.platform.component.categories.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkCategory(
    val id: String?,
    val name: String?,
    val imageUrl: String?,
    val deepLink: String?,
    val categories: List<NetworkCategory>?,
    val customData: Map<String, Any>?
)

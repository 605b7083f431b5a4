/*
 * One piece of user-generated content with its source, caption, media string, linked product IDs,
 * tags, albums and free-form customData. Every field may be null.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkUserGeneratedContentItem(
    val id: String?,
    val source: NetworkUserGeneratedContentSource?,
    val type: String?,
    val caption: String?,
    val media: String?,
    val productIds: List<String>?,
    val tags: List<String>?,
    val albums: List<String>?,
    val customData: Map<String, Any?>?
)

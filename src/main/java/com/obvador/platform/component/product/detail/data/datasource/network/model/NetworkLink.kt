/*
 * Holds an optional title, content text and url, each read from JSON.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLink(
    val title: String?,
    val content: String?,
    val url: String?
)

/*
 * Wraps an optional list of image strings stored under the JSON key default.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkImages(
    val default: List<String>?
)

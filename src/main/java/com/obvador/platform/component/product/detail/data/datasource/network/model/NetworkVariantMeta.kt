package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Pojo for JSON serialization of a variant meta.
 */
@JsonClass(generateAdapter = true)
data class NetworkVariantMeta(
    val videoURL: String?
)

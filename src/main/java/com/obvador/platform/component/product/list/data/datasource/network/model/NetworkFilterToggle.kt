package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Pojo for NetworkFilterToggle serialization.
 */

@JsonClass(generateAdapter = true)
data class NetworkFilterToggle(
    val positive: String?,
    val negative: String?
)

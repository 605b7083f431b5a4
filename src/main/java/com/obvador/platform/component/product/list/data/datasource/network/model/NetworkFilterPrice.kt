package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Pojo for the NetworkFilterPrice serialization
 */

@JsonClass(generateAdapter = true)
data class NetworkFilterPrice(
    val min: Int?,
    val max: Int?
)

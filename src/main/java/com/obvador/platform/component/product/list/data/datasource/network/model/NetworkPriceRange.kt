package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the information of a price range, should contain the min and max.
 */
@JsonClass(generateAdapter = true)
data class NetworkPriceRange(
    val min: Float?,
    val max: Float?,
    val customData: Map<String, Any>?
)

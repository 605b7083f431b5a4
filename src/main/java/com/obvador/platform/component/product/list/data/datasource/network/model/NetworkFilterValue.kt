package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the network model to connect with the API service for a filter value.
 * Contains the information of each value of a filter.
 */
@JsonClass(generateAdapter = true)
data class NetworkFilterValue(
    val id: String?,
    val label: String?,
    val numberOfItems: Int?,
    val customData: Map<String, Any>?
)

package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Pojo class for serialization of filter.
 */

@JsonClass(generateAdapter = true)
data class NetworkFilter(
    val id: String?,
    val label: String?,
    val displayType: String?,
    val toggle: NetworkFilterToggle?,
    val list: NetworkFilterMultiSelection?,
    val price: NetworkFilterPrice?,
    val customData: Map<String, Any?>?
)

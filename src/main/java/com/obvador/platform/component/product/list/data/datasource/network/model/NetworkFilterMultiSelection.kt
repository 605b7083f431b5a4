/*
 * Wraps the list of NetworkFilterValue entries read from a filter's "values" key.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkFilterMultiSelection(
    val values: List<NetworkFilterValue>?
)

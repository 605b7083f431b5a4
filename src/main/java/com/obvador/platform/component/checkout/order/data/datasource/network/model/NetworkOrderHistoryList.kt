/*
 * One page of order history: the JSON "items" array binds to the Paginated data property, beside
 * pagination details and untyped customData, all nullable.
 */
package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkOrderHistoryList(
    @Json(name = "items")
    override val data: List<NetworkOrderSummary>?,
    override val pagination: NetworkPagination?,
    val customData: Map<String, Any>?
) : Paginated

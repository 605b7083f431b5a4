/*
 * Response model for a product list: the JSON key "listings" fills data, and data together with
 * pagination satisfies Paginated, while filters, sort options, slot content and the open
 * customData map come alongside, all of them nullable.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProductList(
    @Json(name = "listings")
    override val data: List<NetworkListing>?,
    override val pagination: NetworkPagination?,
    val filters: List<NetworkFilter>?,
    val sortOptions: List<NetworkSortOption>?,
    val slotContent: List<NetworkSlotResponse>?,
    val customData: Map<String, Any>?
) : Paginated

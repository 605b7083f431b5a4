package com.obvador.platform.component.product.reviewdetail.data.datasource.network.model

import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Network Review Detail List.
 *
 * NetworkReviewDetailList represents a page of reviews returned by the network.
 *
 * @property data the [NetworkReviewDetail].
 * @property pagination the [NetworkPagination].
 * @property sortOptions the list of [NetworkSortOption].
 * @property customData the custom data of the list.
 * @constructor Creates NetworkReviewDetailList
 */
@JsonClass(generateAdapter = true)
data class NetworkReviewDetailList(
    @Json(name = "reviews") override val data: List<NetworkReviewDetail>?,
    override val pagination: NetworkPagination?,
    val sortOptions: List<NetworkSortOption>?,
    val customData: Map<String, Any>?
) : Paginated

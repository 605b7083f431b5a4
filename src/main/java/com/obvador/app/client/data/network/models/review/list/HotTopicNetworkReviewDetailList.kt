/*
 * Holds one page of review details parsed by Moshi, along with pagination info and optional custom
 * data. It implements Paginated, so shared paging code reads its data and pagination.
 */
package com.obvador.app.client.data.network.models.review.list

import com.obvador.app.client.data.network.models.review.detail.NetworkReviewDetailListCustomData
import com.obvador.platform.component.product.reviewdetail.data.datasource.network.model.NetworkReviewDetail
import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HotTopicNetworkReviewDetailList(
    @Json(name = "reviews")
    override val data: List<NetworkReviewDetail>?,
    override val pagination: NetworkPagination?,
    val customData: NetworkReviewDetailListCustomData?,
) : Paginated

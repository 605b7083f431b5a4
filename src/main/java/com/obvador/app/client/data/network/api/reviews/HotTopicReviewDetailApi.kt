/*
 * Retrofit endpoints that load review lists as RxJava Singles, starting from a query-built first
 * page and then following page URLs.
 */
package com.obvador.app.client.data.network.api.reviews

import com.obvador.app.client.data.network.models.review.list.HotTopicNetworkReviewDetailList
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HotTopicReviewDetailApi {

    /**
     * A null sortType leaves the sort parameter out of the request.
     */
    @GET("reviews")
    fun getInitialReviewList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Query("sort") sortType: String?
    ): Single<HotTopicNetworkReviewDetailList>

    /**
     * pageUrl supplies the request address in place of a fixed path.
     */
    @GET
    fun getReviewList(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String
    ): Single<HotTopicNetworkReviewDetailList>

}

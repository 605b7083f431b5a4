package com.obvador.platform.component.product.reviewdetail.data.datasource.network.api

import com.obvador.platform.component.product.reviewdetail.data.datasource.network.model.NetworkAddReview
import com.obvador.platform.component.product.reviewdetail.data.datasource.network.model.NetworkReviewDetailList
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Review List Api.
 *
 * This is the interface for the Review API for Retrofit.
 */
interface ReviewDetailApi {

    /**
     * Get review list.
     *
     * @param headers the Map of the header
     * @param pageUrl the String of the page url
     *
     * @return [Single]
     */
    @GET
    fun getReviewList(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String
    ): Single<NetworkReviewDetailList>

    /**
     * Get review list.
     *
     * @param headers the Map of the header
     * @param queryMap the Map of the query
     *
     * @return [Single]
     */
    @GET("reviews")
    fun getInitialReviewList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkReviewDetailList>

    /**
     * Add a Review
     *
     * @param headers the Map of headers
     * @param networkAddReview the review model
     */
    @POST("reviews")
    suspend fun addReview(
        @HeaderMap headers: Map<String, String>,
        @Body networkAddReview: NetworkAddReview
    )
}

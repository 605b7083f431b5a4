package com.obvador.app.client.data.network.api.recommendation

import io.reactivex.x

import retrofit2.http.GET
import retrofit2.http.Query

interface HotTopicRecommendedProductApi {

    /**
     * Same endpoint as the call below, but sent without a productId parameter.
     */
    @GET("recommendations")
    fun getRecommendedProducts(): x<List<String>>

    @GET("recommendations")
    fun getRecommendedProductsIdsList(@Query("productId") currentProductId: String): x<List<String>>
}

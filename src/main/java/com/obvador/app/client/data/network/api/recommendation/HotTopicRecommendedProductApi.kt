/*
 * Makes two GET calls to the same recommendations path, each returning a list of strings: one
 * takes no parameters and one adds a productId query.
 */
package com.obvador.app.client.data.network.api.recommendation

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface HotTopicRecommendedProductApi {

    @GET("recommendations")
    fun getRecommendedProducts(): Single<List<String>>

    @GET("recommendations")
    fun getRecommendedProductsIdsList(@Query("productId") currentProductId: String): Single<List<String>>
}

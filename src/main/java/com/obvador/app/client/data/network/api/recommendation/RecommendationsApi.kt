/*
 * Asks the recommendations path for a list of strings, passing both productId and recommenderName
 * as query parameters.
 */
package com.obvador.app.client.data.network.api.recommendation

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendationsApi {

    @GET("recommendations")
    fun getRecommendations(
        @Query("productId") productId: String,
        @Query("recommenderName") recommenderName: String
    ): Single<List<String>>
}

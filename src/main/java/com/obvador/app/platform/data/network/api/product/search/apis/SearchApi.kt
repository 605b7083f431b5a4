package com.obvador.app.platform.data.network.api.product.search.apis

import com.obvador.app.platform.data.network.api.product.search.models.NetworkSearchPrediction
import com.obvador.app.platform.data.network.api.product.search.models.NetworkSearchPredictionV1
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * [SearchApi] interface for the Search of products APIs
 */
interface SearchApi {
    /**
     * Retrieve predictions of product from a specific keyword
     *
     * @param keyword of the prediction to search
     *
     * @return predictions in instance of [Single] of an instance of [NetworkSearchPrediction]
     */
    @GET("search/predictive")
    fun getPredictions(@Query("keyword") keyword: String): Single<NetworkSearchPrediction>

    /**
     * Retrieve predictions of product from a specific keyword v1
     *
     * @param keyword of the prediction to search
     *
     * @return predictions in instance of [Single] of an instance of [NetworkSearchPredictionV1]
     */
    @GET("search/apps/{appId}/predictions")
    fun getPredictionsV1(
        @Path("appId") appId: Int,
        @Query("keyword") keyword: String
    ): Single<NetworkSearchPredictionV1>
}

package com.obvador.platform.component.product.detail.data.datasource.network.api

import com.obvador.platform.component.product.detail.data.datasource.network.model.NetworkProductDetail
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * API Interface definition for the Product Details communication
 */
interface ProductDetailApi {

    /**
     * Retrieve a list of product details
     *
     * @param headers Header parameters
     * @param queryMap Request query parameters
     * @return the list of product details
     */
    @GET("products")
    fun getProductDetails(
            @HeaderMap headers: Map<String, String>,
            @QueryMap queryMap: Map<String, String>
    ): Single<List<NetworkProductDetail>>
}

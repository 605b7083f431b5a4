package com.obvador.platform.component.checkout.order.data.datasource.network.api

import com.obvador.platform.component.checkout.order.data.datasource.network.model.NetworkOrder
import com.obvador.platform.component.checkout.order.data.datasource.network.model.NetworkOrderHistoryList
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit service to interact with differents endpoints for Order Api.
 */
interface OrderApi {

    /**
     * Get the order.
     *
     * @return [NetworkOrder]
     */
    @GET("orders/{orderId}")
    suspend fun get(
        @Path("orderId") orderId: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): NetworkOrder

    /**
     * Gets the order history.
     */
    @GET("orders")
    suspend fun getOrderHistory(
        @HeaderMap headers: Map<String, String>
    ): NetworkOrderHistoryList

    /**
     * Gets a page of the order history from the given url.
     */
    @GET
    suspend fun getOrderHistoryPage(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String
    ): NetworkOrderHistoryList
}

package com.obvador.app.platform.data.network.api.order.apis

import com.obvador.app.platform.data.network.api.order.models.NetworkOrder
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface to call order apis
 */
interface OrderApi {

    /**
     * Retrieves list of orders done by the user
     * @param appId application id
     * @param poqUserId id of user
     *
     * @return Single list of orders
     */
    @GET("orders/{appId}/{poqUserId}")
    fun getOrderHistoryList(
        @Path("appId") appId: Int,
        @Path("poqUserId") poqUserId: String
    ): Single<List<NetworkOrder>>

    /**
     * Retrieves the order details
     * @param appId application id
     * @param orderId id of order
     * @param poqUserId id of user
     *
     * @return Single order that was fetched
     */
    @GET("order/{appId}/{orderId}")
    fun getOrderDetails(
        @Path("appId") appId: Int,
        @Path("orderId") orderId: String,
        @Query("poqUserId") poqUserId: String
    ): Single<NetworkOrder>
}

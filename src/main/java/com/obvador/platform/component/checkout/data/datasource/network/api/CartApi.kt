package com.obvador.platform.component.checkout.data.datasource.network.api

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddToCartRequest
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddVoucherRequest
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkUpdateCart
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every call, reads and writes alike, responds with a full NetworkCart. addToCart takes no query
 * map, unlike the other calls. Retrofit substitutes voucherId into the path and URL-encodes it.
 * getCartDetails and updateCart share the "cart" path and differ only by method: GET reads the
 * cart, while POST sends checkout changes in the body.
 */
internal interface CartApi {

    /**
     * Add a product to the cart
     *
     * @param headers the request headers
     */
    @POST("cart/items")
    fun addToCart(
        @HeaderMap headers: Map<String, String>,
        @Body networkAddToCartRequest: NetworkAddToCartRequest
    ): io.reactivex.Single<NetworkCart>

    /**
     * Add Voucher to the cart
     *
     * @param headers the request headers
     * @param queryMap queries
     */
    @POST("cart/vouchers")
    fun addVoucherToCart(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body networkAddVoucherRequest: NetworkAddVoucherRequest
    ): Single<NetworkCart>

    /**
     * Delete Voucher from the cart
     *
     * @param voucherId The voucher id to be deleted
     * @param headers the request headers
     * @param queryMap queries
     */
    @DELETE("cart/vouchers/{voucherId}")
    fun deleteVoucherFromCart(
        @Path("voucherId") voucherId: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkCart>

    /**
     * Get cart detail
     *
     * @param headers the request headers
     * @param queryMap queries
     */
    @GET("cart")
    fun getCartDetails(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkCart>

    /**
     * Update checkout information in Cart
     *
     * @param headers the request headers
     * @param queryMap queries
     */
    @POST("cart")
    fun updateCart(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body networkUpdateCart: NetworkUpdateCart
    ): Single<NetworkCart>
}

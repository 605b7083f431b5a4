/*
 * Declares the Retrofit endpoints for express checkout: placing a PayPal order, reading the order
 * summary, and setting the shipping address and shipping method. Every call takes a header map
 * supplied by the caller. The POST calls also send a request model that Moshi serializes as the
 * body. Each returns an RxJava Single of an untyped result, which callers must interpret
 * themselves.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.api

import com.obvador.platform.component.checkout.express.data.datasource.network.model.NetworkPlacePayPalOrderRequest
import com.obvador.platform.component.checkout.express.data.datasource.network.model.NetworkSetShippingAddressRequest
import com.obvador.platform.component.checkout.express.data.datasource.network.model.NetworkSetShippingMethodRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The API for the Checkout component.
 */
internal interface CheckoutApi {
    /**
     * Retrofit resolves this relative path against the client's base URL, as it does for every
     * endpoint here.
     */
    @POST("express/checkout/order/paypal")
    fun placePayPalOrder(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkPlacePayPalOrderRequest
    ): Single<Any>

    /**
     * The only read call here: it sends no body, just the headers.
     */
    @GET("express/checkout/orderSummary")
    fun getOrderSummary(
        @HeaderMap headers: Map<String, String>
    ): Single<Any>

    @POST("express/checkout/shipping/address")
    fun setShippingAddress(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkSetShippingAddressRequest
    ): Single<Any>

    /**
     * The request's id must be non-null, and its adapter enforces this.
     */
    @POST("express/checkout/shipping/method")
    fun setShippingMethod(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkSetShippingMethodRequest
    ): Single<Any>
}

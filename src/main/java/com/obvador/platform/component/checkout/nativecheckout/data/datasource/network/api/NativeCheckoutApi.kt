/*
 * Declares the HTTP calls for one checkout resource at the relative path native-checkout, which is
 * resolved against the client's base URL. GET reads the checkout, PATCH sends an update body and
 * POST sends a completion body. Each call is a suspend function and takes header and query maps
 * that the caller builds.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.api

import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCheckout
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkCompleteCheckoutRequest
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model.NetworkUpdateCheckoutRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.QueryMap

internal interface NativeCheckoutApi {

    @GET("native-checkout")
    suspend fun get(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): NetworkCheckout

    @PATCH("native-checkout")
    suspend fun update(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body networkUpdateCheckoutRequest: NetworkUpdateCheckoutRequest
    ): NetworkCheckout

    /**
     * The response is typed Any, so completing a checkout does not give callers a NetworkCheckout
     * back.
     */
    @POST("native-checkout")
    suspend fun complete(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body networkCompleteCheckoutRequest: NetworkCompleteCheckoutRequest
    ): Any
}

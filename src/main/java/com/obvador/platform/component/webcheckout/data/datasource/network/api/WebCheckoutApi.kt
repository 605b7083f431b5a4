/*
 * Declares two Retrofit POST calls to relative paths, each sending the given map as request
 * headers. getWebCheckout emits one decoded NetworkWebCheckout. completeWebCheckout sends a
 * NetworkCompleteOrderRequest body and only signals success or failure.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.api

import com.obvador.platform.component.webcheckout.data.datasource.network.model.NetworkCompleteOrderRequest
import com.obvador.platform.component.webcheckout.data.datasource.network.model.NetworkWebCheckout
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface WebCheckoutApi {
  @POST("checkout/complete")
  fun completeWebCheckout(
    @HeaderMap headers: Map<String, String>,
    @Body networkCompleteOrderRequest: NetworkCompleteOrderRequest
  ): Completable

  @POST("checkout/start")
  fun getWebCheckout(@HeaderMap headers: Map<String, String>): Single<NetworkWebCheckout>
}

/*
 * Adds or removes a voucher for an appId, and both calls return Completable. Adding sends the
 * whole HotTopicNetworkPromoCode as the body, while removing names the voucher only by
 * couponItemId in the path.
 */
package com.obvador.app.client.data.network.api.promocode

import com.obvador.app.client.data.network.models.promocode.HotTopicNetworkPromoCode

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface HotTopicPromoCodeApi {

    @POST("vouchers/{appId}")
    fun addPromoCode(@Path("appId") appId: Int,
                     @Body voucher: HotTopicNetworkPromoCode): Completable

    @DELETE("vouchers/{appId}/{coupon_item_id}")
    fun removePromoCode(@Path("appId") appId: Int,
                        @Path("coupon_item_id") couponItemId: String): Completable
}

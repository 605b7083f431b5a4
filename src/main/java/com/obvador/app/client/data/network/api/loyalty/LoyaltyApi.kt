/*
 * Posts loyalty events, lists how-to-earn items, and activates hot cash rewards. Both POST calls
 * return Completable, which signals only success or failure. setLoyaltyEvent is the one call here
 * sent without a header map.
 */
package com.obvador.app.client.data.network.api.loyalty

import com.obvador.app.client.data.network.models.loyalty.NetworkActivateHotCashRequest
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnItem
import com.obvador.app.client.data.network.models.loyalty.NetworkLoyaltyHowToEarnPayload

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface LoyaltyApi {

    @POST("loyalty/events")
    fun setLoyaltyEvent(@Body payload: NetworkLoyaltyHowToEarnPayload): Completable

    /**
     * This uses the same path as setLoyaltyEvent but is read with GET, returning the earnable
     * items as a list.
     */
    @GET("loyalty/events")
    fun getHowToEarnItems(@HeaderMap headers: Map<String, String>): Single<List<NetworkLoyaltyHowToEarnItem>>

    @POST("loyalty/rewards")
    fun activateHotCash(@HeaderMap headers: Map<String, String>, @Body request: NetworkActivateHotCashRequest): Completable
}

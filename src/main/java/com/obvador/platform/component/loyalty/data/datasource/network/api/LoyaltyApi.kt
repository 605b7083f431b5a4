/*
 * Declares the loyalty HTTP endpoints as Retrofit suspend functions, and each one takes
 * caller-supplied headers through @HeaderMap. Rewards and activities each have a GET endpoint and
 * a POST action, and each POST returns the same model type as its matching GET. The wallet card
 * call posts a request model and returns a card model.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.api

import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkActivities
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkRedeemActivityRequest
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkRedeemRewardRequest
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkRewards
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkWalletLoyaltyCard
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkWalletLoyaltyCardRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface LoyaltyApi {

    @GET("loyalty/rewards")
    suspend fun getRewards(
        @HeaderMap headers: Map<String, String>
    ): NetworkRewards

    @POST("loyalty/redemption")
    suspend fun redeemReward(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkRedeemRewardRequest
    ): NetworkRewards

    @GET("loyalty/activities")
    suspend fun getActivities(
        @HeaderMap headers: Map<String, String>
    ): NetworkActivities

    @POST("loyalty/activities/completion")
    suspend fun redeemActivity(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkRedeemActivityRequest
    ): NetworkActivities

    /**
     * This call uses POST with a request body even though it fetches a card, so the fields of the
     * request model travel in the body rather than in the query.
     */
    @POST("loyalty/googleWalletCard")
    suspend fun getWalletLoyaltyCard(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkWalletLoyaltyCardRequest
    ): NetworkWalletLoyaltyCard
}

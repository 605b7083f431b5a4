/*
 * Fetches big-wheel promotion slices as a Single using caller-supplied headers. It reports a
 * winner through a suspend call that must run in a coroutine and throws on failure.
 */
package com.obvador.app.client.data.network.api.bigspin

import com.obvador.app.client.data.network.models.bigspin.NetworkBigSpin
import com.obvador.app.client.data.network.models.bigspin.NetworkBigSpinWinnerPayload

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface BigSpinApi {

    @POST("big-wheel/extract-promotions")
    fun getSlices(@HeaderMap headers: Map<String, String>): Single<NetworkBigSpin>

    @POST("big-wheel/notify-promotion")
    suspend fun setBigSpinWinner(@Body payload: NetworkBigSpinWinnerPayload): Unit

}

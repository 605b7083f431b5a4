/*
 * Fetches the live-selling configuration with caller-supplied headers and emits it once as a
 * NetworkLiveSellingResponse, or an error.
 */
package com.obvador.app.client.data.network.api.liveselling

import com.obvador.app.client.data.network.models.liveselling.NetworkLiveSellingResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface LiveSellingApi {

    @GET("live-selling/config")
    fun getEvents(@HeaderMap headers: Map<String, String>): Single<NetworkLiveSellingResponse>
}

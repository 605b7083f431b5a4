/*
 * Declares the Retrofit call that posts a notify-me request as a JSON body with per-call headers
 * and decodes the reply.
 */
package com.obvador.platform.component.product.notifyme.data.datasource.network.api

import com.obvador.platform.component.product.notifyme.data.datasource.network.model.NetworkNotifyMeRequest
import com.obvador.platform.component.product.notifyme.data.datasource.network.model.NetworkNotifyMeResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

internal interface NotifyMeApi {

    /**
     * The path is relative to the Retrofit base URL, and a non-2xx reply throws instead of
     * returning.
     */
    @POST("notify-me")
    suspend fun notifyMe(@HeaderMap headers: Map<String, String>, @Body networkNotifyMeRequest: NetworkNotifyMeRequest): NetworkNotifyMeResponse
}

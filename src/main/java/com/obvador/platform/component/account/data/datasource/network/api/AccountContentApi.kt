/*
 * Declares one GET for account content; each queryMap entry becomes a query parameter, and the
 * body is parsed into NetworkAccountContentWrapper.
 */
package com.obvador.platform.component.account.data.datasource.network.api

import com.obvador.platform.component.account.data.datasource.network.model.NetworkAccountContentWrapper

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface AccountContentApi {
    @GET("account/content")
    fun getAccountContent(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkAccountContentWrapper>
}

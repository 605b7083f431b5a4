/*
 * Declares the Retrofit endpoints for dynamic content: one suspend GET fetches a page by id and
 * one suspend POST submits a context and returns an action result, each taking caller-supplied
 * headers per call.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.api

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkDynamicContentPage
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicSubmitContext
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkSubmitDynamicActionResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

internal interface DynamicContentPageApi {

    /**
     * The pageId value is substituted into the relative path, which Retrofit resolves against its
     * base URL.
     */
    @GET("content/{pageId}")
    suspend fun getPage(
        @HeaderMap headers: Map<String, String>,
        @Path(value = "pageId") pageId: String
    ): NetworkDynamicContentPage

    @POST("context")
    suspend fun submitDynamicContext(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body body: NetworkDynamicSubmitContext
    ): NetworkSubmitDynamicActionResult
}

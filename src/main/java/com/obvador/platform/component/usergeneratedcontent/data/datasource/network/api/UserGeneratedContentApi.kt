/*
 * Declares the Retrofit calls for listing user-generated content, fetching a further page by URL
 * and reporting an item. Each call is a suspend function and takes its request headers from the
 * caller.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.api

import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model.NetworkReportUserGeneratedContentBody
import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model.NetworkUserGeneratedContent
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface UserGeneratedContentApi {

    @GET("usergeneratedcontent")
    suspend fun getUserGeneratedContent(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): NetworkUserGeneratedContent

    /**
     * There is no path in the annotation, so the whole request address comes from pageUrl at call
     * time, and queryMap defaults to no extra parameters.
     */
    @GET
    suspend fun getUserGeneratedContentPage(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String,
        @QueryMap queryMap: Map<String, String> = emptyMap()
    ): NetworkUserGeneratedContent

    /**
     * Returns nothing on success and sends the report as the JSON body of a
     * NetworkReportUserGeneratedContentBody.
     */
    @POST("usergeneratedcontent/report")
    suspend fun reportUserGeneratedContent(
        @HeaderMap headers: Map<String, String>,
        @Body body: NetworkReportUserGeneratedContentBody
    )
}

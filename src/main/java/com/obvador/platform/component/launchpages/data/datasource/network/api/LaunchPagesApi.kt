package com.obvador.platform.component.launchpages.data.datasource.network.api

import com.obvador.platform.component.launchpages.data.datasource.network.model.NetworkLaunchPages
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * A launch pages network api for getting launch pages content
 */
internal interface LaunchPagesApi {

    /**
     * Gets launch pages
     *
     * @param headers Map of headers to add
     * @param options Map of query parameters to add
     */
    @GET("launch")
    suspend fun getLaunchPages(
        @HeaderMap headers: Map<String, String>,
        @QueryMap options: Map<String, String>,
    ): NetworkLaunchPages
}

package com.obvador.platform.component.links.data.datasource.network.api

import com.obvador.platform.component.links.data.datasource.network.model.NetworkUriLink
import com.obvador.platform.component.links.data.datasource.network.model.NetworkWebUrl
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * This interface represents the LinksApi.
 */
internal interface LinksApi {

    /**
     * Endpoint that resolves a [NetworkWebUrl]
     *
     * @param headers
     * @param networkWebUrl
     * @return [NetworkUriLink]
     */
    @POST("links")
    fun resolveWebLink(
        @HeaderMap headers: Map<String, String>,
        @Body networkWebUrl: NetworkWebUrl
    ): Single<NetworkUriLink>
}

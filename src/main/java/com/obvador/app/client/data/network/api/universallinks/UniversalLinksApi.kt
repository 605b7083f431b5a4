/*
 * Resolves a universal link by posting the request body with caller-supplied headers and
 * suspending until the parsed response object is returned.
 */
package com.obvador.app.client.data.network.api.universallinks

import com.obvador.app.client.data.network.models.universallinks.NetworkResolveUniversalLinksRequest
import com.obvador.app.client.data.network.models.universallinks.NetworkResolveUniversalLinksResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UniversalLinksApi {

    @POST("universal-links")
    suspend fun resolveUniversalLink(
        @HeaderMap headers: Map<String, String>,
        @Body request: NetworkResolveUniversalLinksRequest
    ): NetworkResolveUniversalLinksResponse
}

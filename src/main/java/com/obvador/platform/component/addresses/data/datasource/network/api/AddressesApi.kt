/*
 * Declares the Retrofit endpoints for the account's address collection: list, fetch one, create,
 * replace and delete. Each is a suspend function that sends the caller's header map with the
 * request, and request and response bodies are converted to and from NetworkAddress by the
 * configured converter.
 */
package com.obvador.platform.component.addresses.data.datasource.network.api

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface AddressesApi {
    //---------------------- Addresses -----------------------

    @GET("account/addresses")
    suspend fun getList(@HeaderMap headers: Map<String, String?>): List<NetworkAddress>

    /**
     * Retrofit puts addressId into the path segment and URL-encodes it by default.
     */
    @GET("account/addresses/{addressId}")
    suspend fun get(
        @HeaderMap headers: Map<String, String?>,
        @Path("addressId") addressId: String
    ): NetworkAddress

    @POST("account/addresses")
    suspend fun create(
        @HeaderMap headers: Map<String, String?>,
        @Body networkAddress: NetworkAddress
    ): NetworkAddress

    @PUT("account/addresses/{addressId}")
    suspend fun update(
        @HeaderMap headers: Map<String, String?>,
        @Path("addressId") addressId: String,
        @Body networkAddress: NetworkAddress
    ): NetworkAddress

    /**
     * The return type is Unit, so no response body is turned into a model, and a non-2xx status
     * surfaces as an exception from the call.
     */
    @DELETE("account/addresses/{addressId}")
    suspend fun delete(
        @HeaderMap headers: Map<String, String?>,
        @Path("addressId") addressId: String
    )
}

package com.obvador.platform.component.stores.storeavailability.data.datasource.network.api

import com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailability
import com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailabilityList
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface StoreAvailabilityApi {

    /**
     * Retrieves a list of stores with stock availability information.
     *
     * @param headers a map of headers to be added to the request.
     * @param queryMap a map of query parameters to be added to the query string of the request.
     * @return a [NetworkStoreAvailabilityList] object containing a list of stores with stock availability information.
     */
    @GET("stores/availability")
    suspend fun getStoreAvailabilityList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): NetworkStoreAvailabilityList

    /**
     * Retrieves a single store's stock availability information by its ID.
     *
     * @param headers a map of headers to be added to the request.
     * @param storeId the ID of the store to retrieve stock availability information for.
     * @param queryMap a map of query parameters to be added to the query string of the request.
     * @return a [NetworkStoreAvailability] object containing the store's stock availability information.
     */
    @GET("stores/{storeId}/availability")
    suspend fun getStoreAvailability(
        @HeaderMap headers: Map<String, String>,
        @Path("storeId") storeId: String,
        @QueryMap queryMap: Map<String, String>
    ): NetworkStoreAvailability

    /**
     * Retrieves a page of a list of stores with stock availability information.
     *
     * @param headers a map of headers to be added to the request.
     * @param pageUrl the URL of the page to retrieve.
     * @param queryMap a map of query parameters to be added to the query string of the request.
     * @return a [NetworkStoreAvailabilityList] object containing a list of stores with stock availability information.
     */
    @GET
    suspend fun getStoreAvailabilityListPage(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String,
        @QueryMap queryMap: Map<String, String> = emptyMap()
    ): NetworkStoreAvailabilityList
}

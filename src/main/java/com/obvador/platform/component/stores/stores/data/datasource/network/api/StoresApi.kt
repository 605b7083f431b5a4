package com.obvador.platform.component.stores.stores.data.datasource.network.api

import com.obvador.platform.component.stores.stores.data.datasource.network.model.NetworkStore
import com.obvador.platform.component.stores.stores.data.datasource.network.model.NetworkStoreList
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Interface that defines methods to retrieve store information from the API.
 */
interface StoresApi {

    /**
     * Retrieves a list of all stores.
     *
     * @param headers Map containing header names and values for the API request.
     * @param queryMap Map containing query parameter names and values for the API request.
     * @return [NetworkStoreList] object containing a list of all stores.
     */
    @GET("stores")
    suspend fun getStoreList(@HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>): NetworkStoreList

    /**
     * Retrieves the details of a single store.
     *
     * @param headers Map containing header names and values for the API request.
     * @param storeId ID of the store to retrieve.
     * @param queryMap Map containing query parameter names and values for the API request.
     * @return [NetworkStore] object containing the details of the requested store.
     */
    @GET("stores/{storeId}")
    suspend fun getStore(
        @HeaderMap headers: Map<String, String>,
        @Path("storeId") storeId: String,
        @QueryMap queryMap: Map<String, String>
    ): NetworkStore

    /** Retrieves a paginated list of stores.
     *
     * @param headers Map containing HTTP headers for the request.
     * @param pageUrl URL for the page containing the list of stores.
     * @param queryMap Optional map containing query parameters for the request.
     * @return NetworkStoreList object containing the paginated list of stores and related metadata.
     */
    @GET
    suspend fun getStoreListPage(
        @HeaderMap headers: Map<String, String>, @Url pageUrl: String,
        @QueryMap queryMap: Map<String, String> = emptyMap()
    ):
        NetworkStoreList
}

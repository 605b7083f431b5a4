/*
 * Retrofit endpoints that look up stores for an app id, either near coordinates or by postal code,
 * and fetch one store's details.
 */
package com.obvador.app.client.data.network.api.store

import com.obvador.app.client.data.network.models.HotTopicNetworkStore
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface HotTopicStoreApi {

    /**
     * A null lat or lng is dropped from the query string.
     */
    @GET("stores/{appId}")
    fun getStoresByLocation(
        @Path("appId") appId: Int,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?
    ): Single<List<HotTopicNetworkStore>>

    @GET("stores/{appId}")
    fun getStoresByZipCode(
        @Path("appId") appId: Int,
        @Query("postalCode") zipCode: String?
    ): Single<List<HotTopicNetworkStore>>

    /**
     * Both ids go into the path, while externalStoreId is an optional query parameter.
     */
    @GET("stores/{appId}/{storeId}")
    fun getStoreDetails(
        @Path("appId") appId: Int,
        @Path("storeId") storeId: Int,
        @Query("externalStoreId") externalStoreId: String?
    ): Single<HotTopicNetworkStore>

}

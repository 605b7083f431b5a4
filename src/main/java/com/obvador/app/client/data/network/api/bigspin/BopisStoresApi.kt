/*
 * Declares store-availability lookups for a SKU: a search by zip code or coordinates, a
 * single-store check, and a page fetch by URL. Every call takes a header map supplied by the
 * caller. The search and page calls decode the same list type.
 */
package com.obvador.app.client.data.network.api.bigspin

import com.obvador.app.client.data.network.models.bopis.HotTopicNetworkStoreAvailabilityList
import com.obvador.platform.component.stores.storeavailability.data.datasource.network.model.NetworkStoreAvailability

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface BopisStoresApi {

    @GET("stores/availability")
    fun getStores(
        @HeaderMap headers: Map<String, String>,
        @Query("sku") sku: String,
        @Query("favoriteStoreId") favoriteStoreId: String,
        @Query("q") zipCode: String,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
        @Query("notAvailableShipToStore") notAvailableShipToStore: Boolean?
    ): Single<HotTopicNetworkStoreAvailabilityList>

    @GET("stores/{storeId}/availability")
    fun getStoreAvailability(
        @HeaderMap headers: Map<String, String>,
        @Path("storeId") storeId: String,
        @Query("sku") sku: String,
        @Query("notAvailableShipToStore") notAvailableShipToStore: Boolean?
    ): Single<NetworkStoreAvailability>

    @GET
    fun getStoresPage(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String
    ): Single<HotTopicNetworkStoreAvailabilityList>
}

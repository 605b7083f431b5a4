/*
 * Declares Retrofit calls that read the wishlist's item ids, add items by posting a list of ids,
 * and remove items by sending the same list shape. The caller supplies the headers on every call.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.api

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * API for reading and changing the item ids of the wishlist.
 */
interface WishlistItemIdsApi {
    @GET("wishlist/item-ids")
    fun getWishlistItemsIds(
        @HeaderMap headers: Map<String, String>
    ): Single<List<NetworkWishlistItemIds>>

    @POST("wishlist/items")
    fun addToWishlistList(
        @HeaderMap headers: Map<String, String>,
        @Body networkWishlistItemIdsList: List<NetworkWishlistItemIds>
    ): Completable

    @HTTP(method = "DELETE", path = "wishlist/items", hasBody = true)
    fun removeFromWishlistList(
        @HeaderMap headers: Map<String, String>,
        @Body networkWishlistItemIdsList: List<NetworkWishlistItemIds>
    ): Completable
}

package com.obvador.platform.component.wishlist.data.datasource.network.api

import com.obvador.platform.component.wishlist.data.datasource.network.model.NetworkWishlistIds
import com.obvador.platform.component.wishlist.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.component.wishlist.data.datasource.network.model.NetworkWishlistItemV2
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Wishlist api.
 */
@JvmSuppressWildcards
internal interface WishlistApi {

    /**
     * Obtains the ids of the items saved in the wishlist of a user.
     *
     * @param headers with the headers of the request.
     * @return the ids of the items saved in the wishlist of a user or error.
     */
    @GET("wishlist")
    fun getWishlist(@HeaderMap headers: Map<String, String>): Single<NetworkWishlistIds>

    /**
     * Obtains a list<[NetworkWishlistItemV2]> of the products with the given ids.
     *
     * @param headers preferences with the request header.
     * @param productIds products ids.
     * @return list of wishlist items.
     */
    @GET("products")
    fun getWishlistItemsByIdsV2(
        @HeaderMap headers: Map<String, String>,
        @Query("ids") productIds: String,
    ): Single<List<NetworkWishlistItemV2>>

    /**
     * Add a product to the wishlist.
     *
     * @param headers with the headers of the request.
     * @param wishlistItemIds with the ids of the product to be added.
     * @return successful completable or error.
     */
    @POST("wishlist/items")
    fun addWishlistItem(
        @HeaderMap headers: Map<String, String>,
        @Body wishlistItemIds: NetworkWishlistItemIds,
    ): Completable

    /**
     * Delete a product from the wishlist.
     *
     * @param headers with the headers of the request.
     * @param listingId with the product listing id to be deleted.
     * @return successful completable or error.
     */
    @DELETE("wishlist/items/{listingId}")
    fun deleteWishlistItem(
        @HeaderMap headers: Map<String, String>,
        @Path("listingId") listingId: String,
    ): Completable

    /**
     * Delete the wishlist.
     *
     * @param headers with the headers of the request.
     * @return successful completable or error.
     */
    @DELETE("wishlist")
    fun deleteWishlist(@HeaderMap headers: Map<String, String>): Completable
}

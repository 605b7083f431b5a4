/*
 * Declares the Retrofit calls for the whole wishlist, each returning an RxJava type. They fetch a
 * first page with caller-built headers and query parameters, fetch a later page by its URL, or
 * delete the wishlist.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.api

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlist
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * API for the wishlist component.
 */
interface WishlistApi {
    @GET("wishlist")
    fun getWishlist(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkWishlist>

    @GET
    fun getWishlistPage(
        @HeaderMap headers: Map<String, String>,
        @Url pageUrl: String
    ): Single<NetworkWishlist>

    @DELETE("wishlist")
    fun deleteWishlist(
        @HeaderMap headers: Map<String, String>
    ): Completable
}

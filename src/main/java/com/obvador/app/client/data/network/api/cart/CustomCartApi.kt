/*
 * Fetches the cart as a Single using a favorite store id and any extra query pairs. It also
 * fetches the cart's wishlist through a suspend call that must run inside a coroutine.
 */
package com.obvador.app.client.data.network.api.cart

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlist

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CustomCartApi {

    @GET("cart")
    fun getCartDetails(
        @HeaderMap headers: Map<String, String>,
        @Query("favoriteStoreId") favoriteStoreId: String,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkCart>

    @GET("cart/wishlist")
    suspend fun getWishlistInCart(@HeaderMap headers: Map<String, String>): NetworkWishlist
}

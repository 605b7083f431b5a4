/*
 * Declares the Retrofit endpoint that fetches the product category tree as an RxJava Single. It
 * issues a GET to the relative path "shop" with headers and query parameters from the caller, and
 * decodes the reply into NetworkCategoryTree.
 */
package com.obvador.platform.component.categories.data.datasource.network.api

import com.obvador.platform.component.categories.data.datasource.network.model.NetworkCategoryTree
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

internal interface CategoriesApi {

    /**
     * Get the category tree of the products
     */
    @GET("shop")
    fun getCategoryTree(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Single<NetworkCategoryTree>
}

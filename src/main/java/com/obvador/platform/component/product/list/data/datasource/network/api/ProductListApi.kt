package com.obvador.platform.component.product.list.data.datasource.network.api

import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkProductList

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * List remote repository that access to the apis.
 */
interface ProductListApi {

  /**
   * Get all available list product with the given filters
   * @param headers headers required for the GET request.
   * @param queryMap query parameters for GET requests
   */
  @GET("search")
  fun getProductList(
    @HeaderMap headers: Map<String, String>,
    @QueryMap queryMap: Map<String, String>
  ): Single<NetworkProductList>

  /**
   * Get all available list product with the given filters
   * @param headers headers required for the GET request.
   * @param pageUrl url of the page.
   * @param queryMap query parameters for GET requests
   */
  @GET
  fun getProductListPage(
    @HeaderMap headers: Map<String, String>,
    @Url pageUrl: String,
    @QueryMap queryMap: Map<String, String> = mapOf()
  ): Single<NetworkProductList>
}

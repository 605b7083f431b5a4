package com.obvador.platform.component.product.list.data.repository

import com.obvador.platform.component.product.list.data.datasource.network.api.ProductListApi
import com.obvador.platform.component.product.list.data.datasource.network.model.NetworkProductList
import io.reactivex.Single

/** Pages of a product search: the first by its query, the next ones by the full URL that a page names. */
class ProductListRepository(private val api: ProductListApi) {

    fun getProductList(query: Map<String, String>): Single<NetworkProductList> = api.getProductList(emptyMap(), query)

    fun getPage(url: String): Single<NetworkProductList> = api.getProductListPage(emptyMap(), url)
}

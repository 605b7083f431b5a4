package com.obvador.platform.view.product.list.di

import com.obvador.platform.component.product.list.data.datasource.network.api.ProductListApi
import com.obvador.platform.component.product.list.data.repository.ProductListRepository
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Product list: the search repository and the list's view model. */
val productListModule = module {
    single { ProductListRepository(get<Retrofit>().create(ProductListApi::class.java)) }
    factory { ProductListViewModel(get()) }
}

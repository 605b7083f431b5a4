package com.obvador.platform.view.product.detail.di

import android.content.Context
import com.obvador.app.client.view.product.detail.viewmodel.ClientProductDetailCoordinatorViewModel
import com.obvador.navigation.menu.NavigationMenu
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.notifyme.data.datasource.network.api.NotifyMeApi
import com.obvador.platform.notifications.Notifications
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.product.detail.mapper.ProductDetailMapper
import com.obvador.platform.view.product.detail.ui.ProductDetailPresenter
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Product detail: its APIs, the recently viewed store, the screen's view models and helpers. */
val productDetailModule = module {
    single<ProductDetailDao> { get<RoomPoqDatabase>().getProductDetailDao() }
    single { get<Retrofit>().create(ProductDetailApi::class.java) }
    single { get<Retrofit>().create(NotifyMeApi::class.java) }
    single { get<Retrofit>().create(CartApi::class.java) }
    factory { ProductDetailPresenter() }
    factory { ProductDetailMapper() }
    factory { Notifications() }
    factory { params -> NavigationMenu(params.get<Context>()) }
    viewModel<ProductDetailCoordinatorViewModel> {
        ClientProductDetailCoordinatorViewModel(get(), get(), get(), androidContext().packageName)
    }
    viewModel { AddToCartViewModel(get()) }
}

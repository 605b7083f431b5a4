package com.obvador.platform.view.checkout.cart.di

import android.content.Context
import com.obvador.app.client.data.network.api.cart.CustomCartApi
import com.obvador.app.client.presentation.cart.CartPresentationViewModel
import com.obvador.app.client.presentation.cart.CustomCartStateViewModel
import com.obvador.app.client.presentation.cart.WishlistInCartViewModel
import com.obvador.app.client.view.cart.promo.adapter.factory.PromoCodeAdapterFactory
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.core.extramodules.bopis.BopisModule
import com.obvador.platform.view.checkout.cart.adapter.CartAdapter
import com.obvador.platform.view.checkout.cart.navigator.CartNavigator
import com.obvador.platform.view.checkout.cart.ui.CustomUiCartEventHandler
import com.obvador.platform.view.checkout.cart.viewmodel.CartStateViewModel
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The bag screen: the bag's calls, its state (the client layer's, with promo codes and the wishlist), rows and navigation. */
val cartModule = module {
    single { get<Retrofit>().create(CartApi::class.java) }
    factory<CartStateViewModel> { CustomCartStateViewModel(get()) }
    single { get<Retrofit>().create(CustomCartApi::class.java) }
    viewModel<CartViewModel> { CartPresentationViewModel(get(), WishlistInCartViewModel(get())) }
    factory { CartNavigator() }
    factory { CustomUiCartEventHandler() }
    factory { BopisModule(androidContext()) }
    factory { PromoCodeAdapterFactory() }
    factory { params -> CartAdapter(params.get<Context>(), get()) }
}

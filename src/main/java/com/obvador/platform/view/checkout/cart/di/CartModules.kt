/*
 * Registers the bag screen's dependencies in Koin. The Retrofit services are singles, built once
 * per container from a Retrofit defined elsewhere. View models use the viewModel scope, and
 * everything else is a factory that creates a new instance on each request. The adapter, wishlist
 * navigator and wishlist layout manager need a Context passed as a parameter when they are
 * requested.
 */
package com.obvador.platform.view.checkout.cart.di

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.app.client.view.cart.navigator.WishlistInCartAddToCartNavigator
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.platform.view.wishlistv3.adapter.factory.WishlistAdapterFactory
import com.obvador.platform.view.wishlistv3.navigator.PoqWishlistNavigator
import com.obvador.platform.view.wishlistv3.navigator.WishlistNavigator
import org.koin.core.qualifier.named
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

/** The bag screen: the bag's calls, its state (the client layer's, with promo codes and the wishlist), rows and navigation, and the wishlist shown under the bag. */
val cartModule = module {
    single { get<Retrofit>().create(CartApi::class.java) }
    // A factory, so each get gets its own CustomCartStateViewModel with its own bag state rather
    // than one held by a ViewModelStore.
    factory<CartStateViewModel> { CustomCartStateViewModel(get()) }
    single { get<Retrofit>().create(CustomCartApi::class.java) }
    // Kept in the owner's ViewModelStore; the two get() arguments are resolved by their declared
    // parameter types, and each instance gets a new WishlistInCartViewModel.
    viewModel<CartViewModel> { CartPresentationViewModel(get(), WishlistInCartViewModel(get()), get()) }
    factory { CartNavigator() }
    factory { CustomUiCartEventHandler() }
    // Uses the context given to Koin at startup through androidContext, which must have been set.
    factory { BopisModule(androidContext()) }
    factory { PromoCodeAdapterFactory() }
    // The caller passes a Context through parametersOf; the event handler is a new instance for
    // each adapter.
    factory { params -> CartAdapter(params.get<Context>(), get()) }
    // The passed Context is resolved to its activity via ContextUtils before the navigator is
    // built.
    factory<WishlistNavigator> { params -> PoqWishlistNavigator(ContextUtils.findActivity(params.get())) }
    // The qualifier limits this horizontal, non-reversed layout manager to requests that name it.
    factory<RecyclerView.LayoutManager>(named("wishlistRecyclerViewAdapterName")) { params ->
        LinearLayoutManager(params.get<Context>(), RecyclerView.HORIZONTAL, false)
    }
    factory { WishlistAdapterFactory() }
    viewModel { MainAddToCartViewModel() }
    factory { WishlistInCartAddToCartNavigator() }
}

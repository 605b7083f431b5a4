/*
 * Koin definitions for the wishlist screen, plus an injector that fills WishListActivity's fields
 * from GlobalContext, so Koin must have started before that activity is injected. Both error
 * mapper lookups use the named qualifier of homeModule's ErrorStringMapperFactory, so homeModule
 * must be loaded as well.
 */
package com.obvador.app.platform.di

import com.obvador.app.platform.presentation.system.CustomSnackBar
import com.obvador.app.platform.presentation.wishlist.view.WishListActivity
import com.obvador.app.platform.presentation.wishlist.viewModel.WishListViewModel
import com.obvador.platform.component.wishlistv3.data.datasource.network.api.WishlistApi
import com.obvador.platform.favouriteview.viewmodel.FavouriteViewModel
import com.obvador.platform.view.wishlist.dependencyprovider.WishListDependencyProvider
import com.obvador.platform.view.wishlist.dependencyprovider.WishlistFragmentFactory
import dagger.android.DispatchingAndroidInjector_Factory
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The wishlist screen (v3 wishlist; item ids from the add-to-wishlist module). */
val wishListModule = module {
    // The definition's type is WishlistApi, inferred from the create call.
    single { get<Retrofit>().create(WishlistApi::class.java) }
    factory { WishListViewModel(get(), get(), get(named(errorMapperQualifierName()))) }
    factory {
        WishListDependencyProvider(get(), get<CustomSnackBar>(), get(named(errorMapperQualifierName())), "default")
    }
    factory { WishlistFragmentFactory() }
    factory { FavouriteViewModel(get(), androidContext().resources) }
}.also {
    AndroidInjectors.add(WishListActivity::class.java) {
        // Dispatches to the factories registered in AndroidInjectors when this injector runs.
        it.androidInjector = DispatchingAndroidInjector_Factory.newInstance(AndroidInjectors.factories(), emptyMap())
        it.wishlistFragmentFactory = GlobalContext.get().get()
    }
}

/*
 * Koin definitions for the add-to-wishlist views. The item-id API, the wishlist DAO and the
 * repository are singles shared by every view. The view model, icon factory, navigator and login
 * gate are factories, so each get makes a new one.
 */
package com.obvador.platform.view.addtowishlistv3.di

import com.hottopic.android.R
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.component.wishlistv3.data.datasource.network.api.WishlistItemIdsApi
import com.obvador.platform.component.wishlistv3.data.repository.WishlistItemIdsRepository
import com.obvador.platform.view.addtowishlistv3.factory.AddToWishlistIconFactory
import com.obvador.platform.view.addtowishlistv3.navigator.AddToWishlistNavigator
import com.obvador.platform.view.addtowishlistv3.ui.LoginGateHandler
import com.obvador.platform.view.addtowishlistv3.viewmodel.AddToWishlistViewModel
import com.obvador.platform.view.addtowishlistv3.viewmodel.PoqAddToWishlistViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The wishlist item ids (v3) and the add-to-wishlist view models. A view model is made per view
 * (the views pass their context as parameter).
 */
val addToWishlistModule = module {
    single { get<Retrofit>().create(WishlistItemIdsApi::class.java) }
    single { get<RoomPoqDatabase>().getWishlistDao() }
    single {
        // The repository takes the app id integer resource turned into text, then three more
        // dependencies resolved by type from the graph.
        WishlistItemIdsRepository(androidContext().resources.getInteger(R.integer.poq_app_id).toString(), get(), get(), get())
    }
    // A factory rather than a single, so each view gets its own view model and no item state or
    // pending-change count is shared between views.
    factory<AddToWishlistViewModel> { PoqAddToWishlistViewModel(get()) }
    factory { AddToWishlistIconFactory() }
    factory { AddToWishlistNavigator() }
    factory { LoginGateHandler(get()) }
}

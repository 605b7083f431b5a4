/*
 * Declares the favourite-store screen's Koin module. Every entry is a factory except the store
 * finder view model, so each lookup builds a new object. The adapter is bound as
 * BaseFavoriteStoreAdapter under the favoriteStoreAdapter name. Both the adapter and
 * StoreNavigator take a Koin parameter: the presenter and the activity.
 */
package com.obvador.app.client.di.modules.favoritestore

import android.app.Activity
import com.obvador.app.client.domain.GetFavoriteStore
import com.obvador.app.client.domain.SaveFavoriteStore
import com.obvador.app.client.navigation.store.StoreNavigator
import com.obvador.app.client.presentation.favoritestore.FavoriteStorePresenter
import com.obvador.app.client.presentation.store.StoreFinderViewModel
import com.obvador.app.client.view.favoritestore.adapter.BaseFavoriteStoreAdapter
import com.obvador.app.client.view.favoritestore.adapter.HotTopicFavoriteStoreAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Names the favourite-store list's adapter. */
const val favoriteStoreAdapterQualifier = "favoriteStoreAdapter"

/** The favourite-store screen's objects (the stores calls and repository come from the store module). */
val favoriteStoreModule = module {
    factory { FavoriteStorePresenter() }
    factory { GetFavoriteStore(get(), androidContext()) }
    factory { SaveFavoriteStore(get(), androidContext()) }
    factory { (activity: Activity) -> StoreNavigator(activity) }
    // Lookups must give this qualifier and a presenter through parametersOf; without the qualifier
    // Koin finds no definition.
    factory<BaseFavoriteStoreAdapter>(named(favoriteStoreAdapterQualifier)) { (presenter: FavoriteStorePresenter) ->
        HotTopicFavoriteStoreAdapter(presenter)
    }
    viewModel { StoreFinderViewModel(get()) }
}

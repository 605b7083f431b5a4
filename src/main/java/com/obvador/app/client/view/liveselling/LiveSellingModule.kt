/*
 * Registers the live-selling objects with Koin. One `LiveSellingShows` instance is shared: the
 * list view model writes the loaded shows into it, and the giveaway view model reads them from it.
 * The view models get new instances through the `viewModel` scope.
 */
package com.obvador.app.client.view.liveselling

import com.obvador.app.client.data.network.api.liveselling.LiveSellingApi
import com.obvador.app.client.view.liveselling.viewmodel.GiveawayViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingListViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingSharedViewModel
import com.obvador.app.client.view.liveselling.viewmodel.LiveSellingShows
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The live-selling screens' objects: the config call, the shows last loaded and the view models. */
val liveSellingModule = module {
    // Created once from the app's shared `Retrofit`, so it uses that client's base URL and
    // converters.
    single { get<Retrofit>().create(LiveSellingApi::class.java) }
    // This must be a single instance. Otherwise `GiveawayViewModel` would read an empty list and
    // never find the shows that `LiveSellingListViewModel` stored.
    single { LiveSellingShows() }
    viewModel { LiveSellingListViewModel(get(), get()) }
    viewModel { LiveSellingSharedViewModel() }
    viewModel { GiveawayViewModel(get(), get(), get()) }
}

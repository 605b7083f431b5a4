/*
 * Koin module for search: one Room database and one SearchRepository are shared as singletons, the
 * repository combining the suggestions API from the shared Retrofit, the history DAO from that
 * database and the app's package name.
 */
package com.obvador.platform.view.catalogue.search.di

import androidx.room.Room
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.component.search.data.SearchRepository
import com.obvador.platform.component.search.suggestions.data.datasource.network.api.SearchSuggestionsApi
import com.obvador.platform.view.catalogue.search.view.SearchFragmentViewModel
import com.obvador.platform.view.catalogue.search.view.SearchViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

/** Search: suggestions, the search history in Room, the search screens' view models. */
val searchModule = module {
    single { Room.databaseBuilder(androidContext(), RoomPoqDatabase::class.java, "poq_database").build() }
    single {
        SearchRepository(get<Retrofit>().create(SearchSuggestionsApi::class.java), get<RoomPoqDatabase>().getSearchHistoryDao(), androidContext().packageName)
    }
    factory { SearchViewModel() }
    // The fragment view model needs its ParameterProvider passed as an injection parameter.
    factory { params -> SearchFragmentViewModel(params.get(), get()) }
}

package com.obvador.platform.component.stores.stores.data.di

import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.component.stores.stores.data.datasource.network.api.StoresApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/** The stores component's data layer: the stores calls and the cached stores (Room `stores`). */
object StoresDataModule {
    fun module(): Module = module {
        single { get<Retrofit>().create(StoresApi::class.java) }
        single { get<RoomPoqDatabase>().getStoresDao() }
    }
}

package com.obvador.platform.component.stores.storeavailability.data.di

import com.obvador.platform.component.stores.storeavailability.data.datasource.network.api.StoreAvailabilityApi
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/** The store-availability data layer: stock of a product in the stores near a place, or in one store. */
object StoreAvailabilityDataModule {
    fun module(): Module = module {
        single { get<Retrofit>().create(StoreAvailabilityApi::class.java) }
    }
}

/*
 * Koin module that builds one BarcodeRepository, its api created from the Retrofit instance Koin
 * provides.
 */
package com.obvador.platform.component.barcode.data.di

import com.obvador.platform.component.barcode.data.datasource.network.api.BarcodeApi
import com.obvador.platform.component.barcode.data.repository.BarcodeRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/** Barcode lookups against the backend. */
object BarcodeDataModules {
    fun dataModule(): Module = module {
        // Registered as single, so every lookup shares this instance.
        single { BarcodeRepository(get<Retrofit>().create(BarcodeApi::class.java)) }
    }
}

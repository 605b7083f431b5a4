/*
 * Koin module that builds a new FindProductByBarcode per request, with the BarcodeRepository Koin
 * resolves.
 */
package com.obvador.platform.component.barcode.domain.di

import com.obvador.platform.component.barcode.domain.interactor.FindProductByBarcode
import org.koin.core.module.Module
import org.koin.dsl.module

/** The barcode use case. */
object BarcodeDomainModules {
    fun domainModule(): Module = module {
        factory { FindProductByBarcode(get()) }
    }
}

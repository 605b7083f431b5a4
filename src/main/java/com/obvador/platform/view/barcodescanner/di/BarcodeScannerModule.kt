/*
 * Koin module that makes a new barcode presenter on every request.
 */
package com.obvador.platform.view.barcodescanner.di

import com.obvador.platform.view.barcodescanner.view.BarcodeManualFragmentPresenter
import com.obvador.platform.view.barcodescanner.view.BarcodeManualPresenter
import com.obvador.platform.view.barcodescanner.view.BarcodeScannerFragmentPresenter
import com.obvador.platform.view.barcodescanner.view.BarcodeScannerPresenter
import org.koin.core.module.Module
import org.koin.dsl.module

/** The barcode screens' presenters. */
object BarcodeScannerModule {
    fun viewModule(): Module = module {
        factory { BarcodeManualPresenter() }
        factory { BarcodeScannerPresenter() }
        // The fragment presenters take their ParameterProvider from the parameters passed at
        // injection, and the FindProductByBarcode from the graph.
        factory { params -> BarcodeManualFragmentPresenter(params.get(), get()) }
        factory { params -> BarcodeScannerFragmentPresenter(params.get(), get()) }
    }
}

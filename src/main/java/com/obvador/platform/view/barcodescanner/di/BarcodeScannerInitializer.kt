/*
 * Adds the barcode data, domain and view Koin module sets to the shared InitializerRegistry module
 * list when androidx.startup runs this initializer. It only collects the modules and starts
 * nothing itself.
 */
package com.obvador.platform.view.barcodescanner.di

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.di.InitializerRegistry
import com.obvador.platform.component.barcode.data.di.BarcodeDataModules
import com.obvador.platform.component.barcode.domain.di.BarcodeDomainModules

/**
 * Initializer for barcode scanner module
 */
class BarcodeScannerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        InitializerRegistry.modules.addAll(
            listOf(
                BarcodeDataModules.dataModule(),
                BarcodeDomainModules.domainModule(),
                BarcodeScannerModule.viewModule()
            )
        )
    }

    /**
     * An empty list means androidx.startup runs this without first running any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

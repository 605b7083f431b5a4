/*
 * Registers the data and domain modules for stores, store availability and in-store with
 * InitializerRegistry when AndroidX App Startup runs this initializer. Code that reads
 * InitializerRegistry.modules sees these entries only after create has run.
 */
package com.obvador.platform.component.stores

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.di.InitializerRegistry
import com.obvador.platform.component.stores.instore.data.di.InStoreDataModule
import com.obvador.platform.component.stores.instore.domain.di.InStoreDomainModule
import com.obvador.platform.component.stores.storeavailability.data.di.StoreAvailabilityDataModule
import com.obvador.platform.component.stores.storeavailability.domain.di.StoreAvailabilityDomainModule
import com.obvador.platform.component.stores.stores.data.di.StoresDataModule
import com.obvador.platform.component.stores.stores.domain.di.StoresDomainModule

class StoresComponentInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // All six module() results are appended in one call, each data module just ahead of its
        // domain module, and the context argument is not used.
        InitializerRegistry.modules += listOf(
            StoresDataModule.module(),
            StoresDomainModule.module(),
            StoreAvailabilityDataModule.module(),
            StoreAvailabilityDomainModule.module(),
            InStoreDataModule.module(),
            InStoreDomainModule.module()
        )
    }

    /**
     * An empty list means App Startup runs this initializer without first running any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

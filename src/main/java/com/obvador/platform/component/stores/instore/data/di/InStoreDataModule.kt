package com.obvador.platform.component.stores.instore.data.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The in-store mode's data layer of the stores component. None of its interactors is built (only
 * product views left out of the build use them), so it declares none.
 */
object InStoreDataModule {
    fun module(): Module = module { }
}

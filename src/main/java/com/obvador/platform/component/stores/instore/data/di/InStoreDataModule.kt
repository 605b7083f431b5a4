package com.obvador.platform.component.stores.instore.data.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The in-store mode's data layer of the stores component. None of its interactors is in the build yet (only
 * product views still left out use them); they are declared here as they come in.
 */
object InStoreDataModule {
    fun module(): Module = module { }
}

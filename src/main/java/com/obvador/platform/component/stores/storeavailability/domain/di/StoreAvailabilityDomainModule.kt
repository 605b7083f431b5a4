package com.obvador.platform.component.stores.storeavailability.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The store-availability layer of the stores component. None of its interactors is in the build yet (only
 * product views still left out use them); they are declared here as they come in.
 */
object StoreAvailabilityDomainModule {
    fun module(): Module = module { }
}

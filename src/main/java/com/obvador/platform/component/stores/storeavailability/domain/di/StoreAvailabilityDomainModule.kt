package com.obvador.platform.component.stores.storeavailability.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The store-availability layer of the stores component. None of its interactors is built (only
 * product views left out of the build use them), so it declares none.
 */
object StoreAvailabilityDomainModule {
    fun module(): Module = module { }
}

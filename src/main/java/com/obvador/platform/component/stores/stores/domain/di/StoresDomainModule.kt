package com.obvador.platform.component.stores.stores.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The stores layer of the stores component. None of its interactors is built (only
 * product views left out of the build use them), so it declares none.
 */
object StoresDomainModule {
    fun module(): Module = module { }
}

package com.obvador.app.platform.di

import org.koin.core.module.Module

/**
 * Filled by the androidx.startup initializers, which run before the Application's onCreate:
 * the Koin modules to load, the bootstraps to run before Koin starts and the actions to run once
 * it has started. The Application empties every list when it starts Koin.
 */
object InitializerRegistry {
    val modules: MutableList<Module> = mutableListOf()
    val initializers: MutableList<() -> Unit> = mutableListOf()
    val afterInitActions: MutableList<() -> Unit> = mutableListOf()
}

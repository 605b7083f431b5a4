/*
 * Koin module that provides one DataDomeManager, shared by every component that asks for it.
 */
package com.obvador.platform.datadome.di

import com.obvador.platform.datadome.DataDomeManager
import org.koin.core.module.Module
import org.koin.dsl.module

object DataDomeModules {
    fun module(): Module = module {
        single { DataDomeManager() }
    }
}

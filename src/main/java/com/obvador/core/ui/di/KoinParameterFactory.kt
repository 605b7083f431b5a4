package com.obvador.core.ui.di

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

/**
 * Parameters handed to Koin definitions that need the screen they are built for: the owner
 * (a context, activity or fragment) first, then an optional extra value.
 */
object KoinParameterFactory {
    @JvmStatic
    fun create(owner: Any, extra: Any?): ParametersDefinition = { parametersOf(owner, extra) }
}

package com.obvador.core.ui.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** Makes the view models that a ViewModelProvider asks for from their Koin definition in [scope]. */
class KoinViewModelFactory<T : ViewModel>(
    private val kClass: KClass<T>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = scope.get(kClass, qualifier, parameters) as VM
}

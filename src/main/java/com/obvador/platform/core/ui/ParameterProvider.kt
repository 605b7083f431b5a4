package com.obvador.platform.core.ui

/**
 * Hands a view model the fragment it works for when it needs it, not when it is built.
 */
fun interface ParameterProvider {
    fun get(): BaseFragment
}

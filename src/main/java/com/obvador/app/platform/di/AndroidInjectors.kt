package com.obvador.app.platform.di

import dagger.android.AndroidInjector
import javax.inject.Provider

/**
 * The Dagger-Android injector factories, one per class that calls AndroidInjection.inject: each
 * fills the class's @Inject members from Koin.
 */
object AndroidInjectors {
    private val factories = mutableMapOf<Class<*>, Provider<AndroidInjector.Factory<*>>>()

    fun factories(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = factories

    /** Fills [target]'s members when a factory is registered for its class. */
    fun inject(target: Any) {
        @Suppress("UNCHECKED_CAST")
        val factory = factories[target.javaClass]?.get() as? AndroidInjector.Factory<Any> ?: return
        factory.create(target).inject(target)
    }

    fun <T : Any> add(type: Class<T>, inject: (T) -> Unit) {
        val factory = AndroidInjector.Factory<T> { AndroidInjector<T> { inject(it) } }
        factories[type] = Provider { factory }
    }
}

package com.obvador.app.client

import android.app.Application
import com.obvador.app.platform.AppLocator
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.di.AppModules
import com.obvador.app.platform.di.InitializerRegistry
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Program B's Application. The androidx.startup initializers have filled the registries by the
 * time onCreate runs: their bootstraps run first, then Koin starts with the app's modules and the
 * queued ones, then the queued actions run. Activities are injected through [androidInjector].
 */
class HotTopicApplication : Application(), HasAndroidInjector {

    private val androidInjector: DispatchingAndroidInjector<Any> by lazy {
        DispatchingAndroidInjector_Factory.newInstance(AndroidInjectors.factories(), emptyMap())
    }

    override fun onCreate() {
        super.onCreate()
        AppLocator.init(this)
        drain(InitializerRegistry.initializers).forEach { it() }
        val queued = drain(InitializerRegistry.modules)
        // A new Application in the same process (tests) starts a fresh Koin bound to it.
        stopKoin()
        startKoin {
            androidContext(this@HotTopicApplication)
            modules(AppModules.modules() + queued)
        }
        drain(InitializerRegistry.afterInitActions).forEach { it() }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    private fun <T> drain(list: MutableList<T>): List<T> = list.toList().also { list.clear() }
}

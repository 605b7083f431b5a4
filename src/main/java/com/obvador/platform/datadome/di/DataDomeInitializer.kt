package com.obvador.platform.datadome.di

import android.content.Context
import androidx.startup.Initializer
import com.obvador.app.platform.di.InitializerRegistry
import com.obvador.platform.datadome.DataDomeManager
import org.koin.core.component.KoinComponent

/**
 * Initializer class for DataDome module
 * To use this non-auto module, add the following meta-data tag to `AndroidManifest.xml`
 *
 * ```
 * <meta-data android:name="com.obvador.platform.datadome.di.DataDomeInitializer"
 *          android:value="androidx.startup" />
 * ```
 */
class DataDomeInitializer : Initializer<Unit>, KoinComponent {

    /**
     * With no dependencies, androidx.startup does not order this initializer after any other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        registerDataDome(context)
    }

    /**
     * Registers DataDome module for its initialisation
     */
    fun registerDataDome(context: Context) {
        // Modules are added before the task is queued. The lambda only resolves DataDomeManager
        // from Koin when the registry runs it.
        InitializerRegistry.modules += DataDomeModules.module()
        // Add the task to initialize DataDome in the application's start up task queue
        InitializerRegistry.afterInitActions += { getKoin().get<DataDomeManager>().initialise() }
    }

}

package com.obvador.app.platform

import android.content.Context

/**
 * Static access to the application context for code that is not handed one (Java callers).
 * Set by the Application before anything else starts.
 */
object AppLocator {
    private lateinit var appContext: Context

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = appContext
}

/*
 * Reads bool resources through one shared instance; each value follows the qualifiers of the
 * passed context's configuration.
 */
package com.obvador.app.platform.util

import android.content.Context
import androidx.annotation.BoolRes

/** The app's build configuration values (bool resources). */
class AppConfigProvider private constructor() {
    fun getBoolean(context: Context, @BoolRes id: Int): Boolean = context.resources.getBoolean(id)

    companion object {
        private val instance = AppConfigProvider()

        @JvmStatic
        fun instance(): AppConfigProvider = instance
    }
}

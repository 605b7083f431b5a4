package com.obvador.platform.core.extramodules.bopis

import android.content.Context
import androidx.preference.PreferenceManager

/** Whether pick up in store is offered: the remote setting "isBopisEnabled". */
class BopisModule(private val context: Context) {
    operator fun invoke(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SETTING, false)

    private companion object {
        const val SETTING = "isBopisEnabled"
    }
}

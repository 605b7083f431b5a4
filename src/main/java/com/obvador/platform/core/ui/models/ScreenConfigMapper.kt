package com.obvador.platform.core.ui.models

import android.content.Context

/** The text that a [ScreenConfig] names. */
object ScreenConfigMapper {
    @JvmStatic
    fun map(config: ScreenConfig, context: Context): String = context.getString(config.titleRes)
}

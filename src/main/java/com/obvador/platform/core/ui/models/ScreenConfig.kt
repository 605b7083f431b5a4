package com.obvador.platform.core.ui.models

import androidx.annotation.StringRes

/**
 * How a fragment's screen is named: [titleRes] is its title and the name it is tracked under.
 */
sealed class ScreenConfig {
    @get:StringRes
    abstract val titleRes: Int

    /** A screen that shows its title in the host activity. */
    data class Default(@StringRes override val titleRes: Int) : ScreenConfig()

    /** A screen inside a container that keeps its own title; the name is only tracked. */
    data class Container(@StringRes override val titleRes: Int) : ScreenConfig()
}

/** The screen's title as text. */
fun ScreenConfig.toText(context: android.content.Context): String = context.getString(titleRes)

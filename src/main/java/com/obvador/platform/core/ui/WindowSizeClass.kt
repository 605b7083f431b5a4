package com.obvador.platform.core.ui

import android.content.Context

/** How wide the window is, by the width breakpoints of 600 and 840 dp. */
enum class WindowSizeClass { COMPACT, MEDIUM, EXPANDED }

/** The width class of the window that [this] context shows in. */
val Context.windowSizeClass: WindowSizeClass
    get() {
        val width = resources.configuration.screenWidthDp
        return when {
            width >= 840 -> WindowSizeClass.EXPANDED
            width >= 600 -> WindowSizeClass.MEDIUM
            else -> WindowSizeClass.COMPACT
        }
    }

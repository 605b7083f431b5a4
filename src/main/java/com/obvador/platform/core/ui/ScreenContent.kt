package com.obvador.platform.core.ui

import android.content.Context
import android.view.View

/** A view model that builds its fragment's view (see [BaseFragment]). */
interface ScreenContent {
    fun createView(context: Context): View
}

package com.obvador.app.platform.util

import android.view.View

/** View helpers of the store screens. */
object DrawableUtils {
    /** Gives every one of [views] the same [visibility]. */
    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View) {
        views.forEach { it.visibility = visibility }
    }
}

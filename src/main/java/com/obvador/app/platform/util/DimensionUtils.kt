/*
 * Converts dp to pixels with the display density and reads the screen width in pixels.
 */
package com.obvador.app.platform.util

import android.content.Context
import android.util.TypedValue

/** Screen and unit sizes in pixels. */
object DimensionUtils {
    /**
     * toInt truncates, so 3 dp at density 2.625 gives 7.875 and returns 7 px.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

package com.obvador.app.platform.util

import java.util.Locale

/** A distance in metres as the store lists show it, in miles: "0.4 mi", "12 mi". */
object DistanceFormatter {
    private const val METRES_PER_MILE = 1609.344f

    @JvmStatic
    fun format(metres: Float): String {
        val miles = metres / METRES_PER_MILE
        return if (miles < 10) String.format(Locale.US, "%.1f mi", miles) else String.format(Locale.US, "%.0f mi", miles)
    }
}

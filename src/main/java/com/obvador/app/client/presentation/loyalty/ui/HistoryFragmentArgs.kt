/*
 * Reads the history screen's required category argument from its Bundle.
 */
package com.obvador.app.client.presentation.loyalty.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation Safe Args arguments of loyaltyPointsHistoryFragment (loyalty_details_nav_graph). */
data class HistoryFragmentArgs(val category: String) : NavArgs {
    /**
     * A missing category throws IllegalArgumentException instead of giving a default.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = HistoryFragmentArgs(
            bundle.getString("category") ?: throw IllegalArgumentException("Argument \"category\" is missing")
        )
    }
}

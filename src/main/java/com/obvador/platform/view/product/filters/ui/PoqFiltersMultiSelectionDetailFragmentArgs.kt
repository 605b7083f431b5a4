/*
 * Reads a filter screen's arguments back from its navigation bundle, under the same "filterId" key
 * that FilterDirections writes.
 */
package com.obvador.platform.view.product.filters.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** One filter's screen navigation arguments (the shape Safe Args generates). */
data class PoqFiltersMultiSelectionDetailFragmentArgs(val filterId: String) : NavArgs {
    companion object {
        /**
         * A missing or null filterId throws here instead of opening a screen for no filter.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoqFiltersMultiSelectionDetailFragmentArgs =
            PoqFiltersMultiSelectionDetailFragmentArgs(
                bundle.getString("filterId") ?: throw IllegalArgumentException("Argument \"filterId\" is missing")
            )
    }
}

package com.obvador.platform.view.product.filters.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.obvador.platform.view.product.list.R

/** The filters screen's way to one filter's own screen (the shape Safe Args generates). */
object FilterDirections {
    private data class ActionToFilter(val filterId: String) : NavDirections {
        override val actionId: Int = R.id.action_to_filter
        override val arguments: Bundle get() = Bundle().apply { putString("filterId", filterId) }
    }

    fun actionToFilter(filterId: String): NavDirections = ActionToFilter(filterId)
}

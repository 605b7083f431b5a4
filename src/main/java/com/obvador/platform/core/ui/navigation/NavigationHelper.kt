package com.obvador.platform.core.ui.navigation

import android.view.View
import androidx.navigation.NavDirections

/** Navigation from views of a screen hosted by a navigation graph. */
object NavigationHelper {

    /** Follows [action] from [view]'s screen while that screen ([destinationId]) is the current one. */
    fun navigate(view: View, destinationId: Int, action: NavDirections) = view.navigate(destinationId, action)
}

package com.obvador.platform.core.ui.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import androidx.navigation.findNavController

/** Navigation from views of a screen hosted by a navigation graph. */
object NavigationHelper {

    /** Follows [action] from [view]'s screen while that screen ([destinationId]) is the current one. */
    fun navigate(view: View, destinationId: Int, action: NavDirections) = view.navigate(destinationId, action)

    /** Opens the destination or follows the action [navId] from [view]'s screen with [args], sharing the elements [navigatorExtra] names. */
    fun navigate(view: View, navId: Int, args: Bundle?, navigatorExtra: Navigator.Extras? = null) =
        view.findNavController().navigate(navId, args, null, navigatorExtra)
}

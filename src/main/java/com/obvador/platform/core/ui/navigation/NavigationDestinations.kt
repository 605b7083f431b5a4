package com.obvador.platform.core.ui.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator

/** Points the fragment destination [destinationId] of the current graph at [fragmentClass]. */
fun setFragmentDestination(navController: NavController, destinationId: Int, fragmentClass: Class<out Fragment>) {
    (navController.graph.findNode(destinationId) as? FragmentNavigator.Destination)?.setClassName(fragmentClass.name)
}

package com.obvador.platform.core.ui.navigation

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.findNavController

/** Follows [action] from this view's screen, only while that screen ([destinationId]) is the current one. */
fun View.navigate(destinationId: Int, action: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.id == destinationId) navController.navigate(action)
}

package com.obvador.platform.core.ui.navigation

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.findNavController

/** Opens the destination or follows the action [viewId] of this view's screen with [args]. */
fun View.navigate(viewId: Int, args: Bundle?) = findNavController().navigate(viewId, args)

/** Follows [action] from this view's screen, only while that screen ([destinationId]) is the current one. */
fun View.navigate(destinationId: Int, action: NavDirections) {
    val navController = findNavController()
    if (navController.currentDestination?.id == destinationId) navController.navigate(action)
}

package com.obvador.platform.core.ui.edgetoedge

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Lets an activity draw behind the system bars with the given bar styles (one style for both
 * when only one is given).
 */
open class EdgeToEdgeController {
    open fun enable(
        activity: ComponentActivity,
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle = statusBarStyle
    ) {
        activity.enableEdgeToEdge(statusBarStyle, navigationBarStyle)
    }
}

package com.obvador.platform.core.ui.edgetoedge

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

/**
 * Lets an activity draw behind the system bars with the given bar styles.
 */
open class EdgeToEdgeController {
    open fun enable(activity: ComponentActivity, statusBarStyle: SystemBarStyle, navigationBarStyle: SystemBarStyle) {
        activity.enableEdgeToEdge(statusBarStyle, navigationBarStyle)
    }
}

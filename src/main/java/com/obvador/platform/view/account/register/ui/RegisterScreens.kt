package com.obvador.platform.view.account.register.ui

import android.content.Intent
import androidx.navigation.NavController
import com.hottopic.android.R

/** Starts the registration screen's graph with the intent's extras. */
open class ActivityViewModel {
    open fun setup(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.register_nav_graph, intent.extras)
    }
}

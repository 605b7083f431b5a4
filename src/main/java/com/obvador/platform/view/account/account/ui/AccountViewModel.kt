package com.obvador.platform.view.account.account.ui

import android.content.Intent
import androidx.navigation.NavController
import com.hottopic.android.R

/** Starts the account activity's graph: the account hub. */
open class AccountViewModel {
    open fun start(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.account_nav_graph, intent.extras)
    }
}

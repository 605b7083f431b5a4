package com.obvador.platform.view.account.editprofile.ui

import android.content.Intent
import androidx.navigation.NavController
import com.hottopic.android.R

/** Starts the edit profile screen's graph with the intent's extras. */
open class EditProfileNavigation {
    open fun start(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.edit_profile_nav_graph, intent.extras)
    }
}

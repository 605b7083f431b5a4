package com.obvador.platform.view.content.launchpages.view

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.obvador.platform.view.content.launchpages.R

/** Starts the launch pages screen's navigation on the pages (or preview) that its intent names. */
class LaunchPagesPresenter {
    fun setup(navController: NavController, intent: Intent) {
        navController.setGraph(
            R.navigation.launch_pages_nav_graph,
            LaunchPagesFragmentArgs(intent.getStringExtra("launchPagesPreview")).toBundle()
        )
    }
}

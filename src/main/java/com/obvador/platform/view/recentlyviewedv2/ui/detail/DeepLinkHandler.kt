package com.obvador.platform.view.recentlyviewedv2.ui.detail

import android.content.Intent
import androidx.navigation.NavController
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts

/** Starts the recently viewed screen's graph with the intent's extras as its arguments. */
open class DeepLinkHandler {

    open fun handle(navController: NavController, intent: Intent) {
        navController.setGraph(RecentlyViewedLayouts.navGraph, intent.extras)
    }
}

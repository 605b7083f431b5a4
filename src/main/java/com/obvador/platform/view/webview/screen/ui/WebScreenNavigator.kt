package com.obvador.platform.view.webview.screen.ui

import android.content.Intent
import androidx.navigation.NavController
import com.obvador.platform.view.webview.R

/** Starts the web screen's graph with the page and title that [WebScreenActivity.createIntent] put on the intent. */
open class WebScreenNavigator {
    open fun setUpNavigation(navController: NavController, intent: Intent) {
        val url = intent.getStringExtra("keyUrl").orEmpty()
        navController.setGraph(R.navigation.web_screen_nav_graph, WebScreenArgs(url, intent.getStringExtra("keyTitle")).toBundle())
    }
}

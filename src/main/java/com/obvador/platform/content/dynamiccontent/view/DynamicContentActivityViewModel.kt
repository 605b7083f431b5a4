package com.obvador.platform.content.dynamiccontent.view

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.obvador.platform.content.dynamiccontent.R

/** Starts a content page screen on the page that its intent names, titled by the intent. */
class DynamicContentActivityViewModel {
    fun init(navController: NavController, intent: Intent) {
        val pageId = intent.getStringExtra(DynamicContentFragmentViewModel.PAGE_ID_KEY)
        navController.setGraph(R.navigation.dynamic_content_nav_graph, bundleOf(DynamicContentFragmentViewModel.PAGE_ID_KEY to pageId))
        intent.getStringExtra("title")?.let { (navController.context as? Activity)?.title = it }
    }
}

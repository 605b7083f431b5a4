package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.content.Intent
import androidx.navigation.NavController
import com.obvador.platform.view.catalogue.categoriesv2.R

/** Starts the categories graph at the category that the launching intent names (none: the whole tree). */
open class CategoriesPresenter {
    open fun setUpNavigation(navController: NavController, intent: Intent) {
        navController.setGraph(R.navigation.categories_nav_graph, ScreenState(intent.getStringExtra("categoryIdKey")).toBundle())
    }
}

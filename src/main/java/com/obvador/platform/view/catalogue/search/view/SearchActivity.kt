/*
 * Hosts the search screens in a navigation host and, on creation, hands the nav controller and the
 * launch intent to SearchViewModel; back presses go to the navigation graph first.
 */
package com.obvador.platform.view.catalogue.search.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.catalogue.search.SearchLayoutIds
import com.obvador.platform.view.catalogue.search.SearchNavIds
import org.koin.android.ext.android.getKoin

internal open class SearchActivity : BaseActivity() {

    companion object {

        /**
         * Creates the proper intent that can be used to open the search screen
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)

        // This must run before the next line, because reading navController there does the first
        // fragment lookup, which needs this layout's nav host fragment or the cast fails.
        setContentView(SearchLayoutIds.activitySearch)

        viewModel.setup(navController, intent)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy mirrors attaching after super.onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    private fun createNavController(): NavController {
        val navHostFragment = supportFragmentManager.findFragmentById(SearchNavIds.navHostFragment) as NavHostFragment

        return navHostFragment.navController
    }

    // The navigation graph gets the first chance to handle going back
    override fun handleBackPressed() {
        // navigateUp returns false at the graph's start destination, and only then does the base
        // activity handle back.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    protected val navController by lazy { createNavController() }

    /**
     * Fetched from Koin once, on first access in onCreate, and then kept.
     */
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SearchViewModel>()
    }

}

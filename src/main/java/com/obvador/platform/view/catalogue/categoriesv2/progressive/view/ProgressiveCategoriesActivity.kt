/*
 * Hosts the progressive categories flow inside a navigation host and hands the navigation
 * controller and launching intent to an injected presenter. In onCreate the order matters: the
 * helper is attached, the layout holding the nav host is inflated, the toolbar is configured with
 * a blank title, and only then is the presenter called. A back press first tries to navigate up
 * within the graph. createIntent builds the launching intent, carrying the category id and name as
 * extras.
 */
package com.obvador.platform.view.catalogue.categoriesv2.progressive.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.view.catalogue.categoriesv2.R
import org.koin.android.ext.android.inject

open class ProgressiveCategoriesActivity : BaseActivity() {

    /**
     * Lazy so the nav host lookup runs only after setContentView has inflated the view that
     * contains it. An earlier lookup would fail to find that view.
     */
    protected val navController: NavController by lazy {
        createNavController(this)
    }
    private val presenter: ActivityPresenter by inject()

    private fun createNavController(context: ProgressiveCategoriesActivity): NavController {
        return Navigation.findNavController(context, R.id.progressive_categories_nav_host)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_progressive_categories)
        setupToolbar()
        // The first read of navController here triggers the lazy lookup, which is why this call
        // comes after setContentView.
        presenter.setUpNavigation(navController, intent)
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.progressive_categories_toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            EdgeToEdgeHelper.applyInsets(toolbar)
            ActivityHelper.setUpActionBar(this)
            // The title is set to an empty string, so no title text is shown.
            supportActionBar?.title = ""
        }
    }

    override fun onDestroy() {
        // Detach runs before super, mirroring attach, which runs after super in onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun handleBackPressed() {
        // When navigateUp() returns false, back handling falls through to the base activity.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    companion object {

        /**
         * Both values may be null and are stored as given. onCreate passes this intent on to the
         * presenter.
         */
        fun createIntent(context: Context, categoryId: String?, categoryName: String?): Intent {
            return Intent(context, ProgressiveCategoriesActivity::class.java).apply {
                putExtra("categoryIdKey", categoryId)
                putExtra("categoryNameKey", categoryName)
            }
        }
    }
}

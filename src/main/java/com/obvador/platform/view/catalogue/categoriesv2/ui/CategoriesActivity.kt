/*
 * Hosts the categories flow inside a navigation host, passing the nav controller and launching
 * intent to an injected presenter after the layout and toolbar are set up. The toolbar title comes
 * from the category name extra that createIntent writes. Options menu creation and item handling
 * are delegated to a MenuHelper, which is resolved with this activity as its parameter. A back
 * press tries navigateUp within the graph before falling back to the base activity.
 */
package com.obvador.platform.view.catalogue.categoriesv2.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.navigation.menu.MenuHelper
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.view.catalogue.categoriesv2.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class CategoriesActivity : BaseActivity() {

    /**
     * This activity is passed as the Koin parameter. Because injection is lazy, resolution happens
     * on first use in the menu callbacks.
     */
    private val menuHelper: MenuHelper by inject { parametersOf(this) }
    /**
     * Lazy because the nav host view exists only after setContentView in onCreate.
     */
    protected val navController: NavController by lazy {
        createNavController(this)
    }
    private val presenter: CategoriesPresenter by inject()

    private fun createNavController(context: CategoriesActivity): NavController {
        return Navigation.findNavController(context, R.id.categories_nav_host)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_categories)
        setupToolbar()
        presenter.setUpNavigation(navController, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // A null menu is skipped. The result of super is returned in either case.
        menu?.let { menuHelper.onCreateMenu(it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun handleBackPressed() {
        // When navigateUp() returns false, back handling falls through to the base activity.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class gets the item first. Only items it does not consume go to menuHelper, and
        // its answer becomes the result.
        if (!super.onOptionsItemSelected(item)) {
            return menuHelper.onMenuItemSelected(item)
        }
        return true
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.categories_toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            EdgeToEdgeHelper.applyInsets(toolbar)
            ActivityHelper.setUpActionBar(this)
            // Reads the name stored by createIntent. If the intent carries no such extra, the
            // title is null.
            supportActionBar?.title = intent.getStringExtra("categoryNameKey")
        }
    }

    companion object {

        /**
         * The name extra is read back by setupToolbar for the title. Both values may be null.
         */
        fun createIntent(context: Context, categoryId: String?, categoryName: String?): Intent {
            return Intent(context, CategoriesActivity::class.java).apply {
                putExtra("categoryIdKey", categoryId)
                putExtra("categoryNameKey", categoryName)
            }
        }
    }
}

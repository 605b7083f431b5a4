/*
 * Hosts the account screens in a navigation host, with a toolbar and an options menu provided by
 * the injected navigation menu. onCreate attaches the activity to ActivityHelper, sets the layout,
 * sets up the toolbar, and then starts the view model with the nav controller and the launching
 * intent; onDestroy detaches it again. Back presses pop the navigation stack first, and menu items
 * the base class does not handle go to the navigation menu.
 */
package com.obvador.platform.view.account.account.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.navigation.menu.NavigationMenu
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

open class AccountActivity : BaseActivity() {

    companion object

    /**
     * The navigation menu is created with this activity as its parameter.
     */
    private val navigationMenu: NavigationMenu by inject { createActivityParameters(this) }
    /**
     * Lazy because the nav host only exists after setContentView; its first read is in onCreate,
     * after the layout is set.
     */
    protected val navController: NavController by lazy { createNavController(this) }

    private val accountViewModel: AccountViewModel by inject()

    private fun createActivityParameters(activity: AccountActivity): ParametersHolder = parametersOf(activity)

    private fun createNavController(activity: AccountActivity): NavController = activity.findNavController(
        AccountViewIds.navHost
    )

    private fun setUpAccountToolbar() {
        // If the layout has no view with the toolbar id, no action bar is set and insets are not
        // applied.
        findViewById<Toolbar>(AccountViewIds.toolbar)?.let {
            setSupportActionBar(it)
            EdgeToEdgeHelper.applyInsets(it)
            ActivityHelper.setUpActionBar(this@AccountActivity)
        }
    }

    // Only falls back to the default handling when the navigation stack cannot go back
    override fun handleBackPressed() {
        if (!navController.popBackStack()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(AccountLayoutIds.accountActivityLayout)
        setUpAccountToolbar()
        // Must run after setContentView and the toolbar setup, since it reads the nav controller.
        accountViewModel.start(navController, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let { navigationMenu.inflate(it) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class returning true means the item was handled there, so the navigation menu
        // is only asked otherwise.
        return if (super.onOptionsItemSelected(item).not()) {
            navigationMenu.onItemSelected(item)
        } else {
            true
        }
    }
}

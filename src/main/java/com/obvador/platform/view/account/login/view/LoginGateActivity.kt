/*
 * Hosts the login gate navigation graph behind a toolbar and an options menu. onCreate attaches to
 * ActivityHelper, inflates the layout, and installs the toolbar as the action bar. It then starts
 * the view model with the nav controller and the intent, which carries the gate settings. Menu
 * creation and any item the base class does not handle go to the injected MenuHandler. Once back
 * pressing has emptied the graph, a null result is published under the fragment view model's key
 * before the activity closes.
 */
package com.obvador.platform.view.account.login.view

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.navigation.menu.MenuHandler
import com.obvador.platform.core.settings.LoginGateSettings
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.account.login.LoginLayoutIds
import com.obvador.platform.view.account.login.LoginLayouts
import com.obvador.platform.view.account.login.result.event.LoginGateResultEvent
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class LoginGateActivity : BaseActivity() {

    private val viewModel: LoginGateViewModel by inject()

    private val menuViewModel: MenuHandler by inject {
        // The handler receives this activity as its injection parameter.
        parametersOf(this)
    }

    private val resultEventViewModel: LoginGateResultEvent by inject()

    protected val navController: NavController by lazy {
        Navigation.findNavController(this, LoginLayoutIds.LOGIN_GATE_NAV_HOST)
    }

    override fun handleBackPressed() {
        // Only when popBackStack() returns false is the null result published before the activity closes;
        // readers must use the same key.
        if (!navController.popBackStack()) {
            // Publish an empty login gate result
            resultEventViewModel.put(LoginGateFragmentViewModel.RESULT_KEY, null)
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(LoginLayouts.LOGIN_GATE_ACTIVITY)
        // Must run after setContentView, because the toolbar is looked up in the inflated layout.
        setUpGateToolbar()
        viewModel.start(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // If the menu is null, the handler is skipped, but super is still called.
        menu?.apply {
            menuViewModel.onCreateMenu(this)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The base class gets the first chance to handle the item. Only an item it rejects reaches the
     * menu handler, and the handler's return value becomes the result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (!super.onOptionsItemSelected(item)) {
            menuViewModel.onItemSelected(item)
        } else {
            true
        }

    private fun setUpGateToolbar() {
        // If the layout has no view with this id, no support action bar is set and insets are not
        // applied.
        findViewById<Toolbar>(LoginLayoutIds.TOOLBAR)?.also {
            setSupportActionBar(it)
            EdgeToEdgeHelper.applyInsets(it)
            ActivityHelper.setUpActionBar(this)
        }
    }

    companion object {

        fun createIntent(context: Context, settings: LoginGateSettings?): Intent {
            val intent = Intent(context, LoginGateActivity::class.java)
            // Readers of these settings must use this exact literal key.
            intent.putExtra("loginGateSettings", settings)
            return intent
        }
    }
}

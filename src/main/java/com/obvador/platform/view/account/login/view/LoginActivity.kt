/*
 * Hosts the login navigation graph. onCreate registers the activity with ActivityHelper, inflates
 * the layout holding the nav host, and then passes that host's controller and the launch intent to
 * the injected view model. A back press first pops the graph, and it only falls through to default
 * handling once nothing is left to pop.
 */
package com.obvador.platform.view.account.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.account.login.LoginLayoutIds
import com.obvador.platform.view.account.login.LoginLayouts
import org.koin.android.ext.android.inject

open class LoginActivity : BaseActivity() {

    private val viewModel: LoginViewModel by inject()

    /**
     * Resolved on first use, which must come after setContentView, because the nav host view has
     * to exist by then.
     */
    protected val navController: NavController by lazy {
        Navigation.findNavController(this, LoginLayoutIds.LOGIN_NAV_HOST)
    }

    override fun handleBackPressed() {
        // Default back handling runs only when popBackStack() returns false.
        if (!navController.popBackStack()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(LoginLayouts.LOGIN_ACTIVITY)
        // This first touches navController, so it must stay after setContentView.
        viewModel.start(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Puts no extras on the intent, so start receives a bare intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }
}

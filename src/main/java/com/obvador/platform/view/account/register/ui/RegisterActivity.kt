package com.obvador.platform.view.account.register.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.account.account.AccountLayoutIds
import com.obvador.platform.view.account.account.AccountViewIds
import org.koin.android.ext.android.inject

/**
 * Activity in charge of handling the creation of new accounts.
 */
open class RegisterActivity : BaseActivity() {

    /**
     * This is lazy because nav_host_fragment exists only after setContentView, so it must not be
     * read before onCreate sets the layout.
     */
    protected val navController: NavController by lazy {
        Navigation.findNavController(this, AccountViewIds.nav_host_fragment)
    }

    private val activityViewModel: ActivityViewModel by inject()

    companion object {
        /**
         * Provides an intent to start the register flow
         *
         * @param context the context of the current activity
         */
        fun createIntent(context: Context) = Intent(context, RegisterActivity::class.java)
    }

    /**
     * Navigates up within the register flow, falling back to the default back handling
     */
    override fun handleBackPressed() {
        // navigateUp returns false at the start destination, and only then does the default back
        // handling run.
        if (navController.navigateUp()) {
            return
        }

        super.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is paired with detach in onDestroy.
        ActivityHelper.attach(this)

        // Setup XML layout
        setContentView(AccountLayoutIds.activity_register)

        // Setup register flow
        activityViewModel.setup(navController, intent)
    }

    override fun onDestroy() {
        // Detaching runs before super.onDestroy, the reverse of the order used in onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}

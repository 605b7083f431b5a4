package com.obvador.platform.view.account.editprofile.ui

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
 * EditProfile activity
 *
 */
class EditProfileActivity : BaseActivity() {

    companion object {

        /**
         * Intent builder helper method.
         *
         * @param context the context used to create the intent
         * @return edit profile intent
         */
        fun createIntent(context: Context): Intent =
            Intent(context, EditProfileActivity::class.java)
    }

    /**
     * NavController to manage the internal navigation.
     */
    protected val navController: NavController by lazy {
        // Created on first access, which is in onCreate after setContentView, so the nav host
        // fragment is already in the layout when the controller is looked up.
        createNavController(this)
    }

    private fun createNavController(activity: EditProfileActivity): NavController =
        Navigation.findNavController(activity, AccountViewIds.navHostFragment)

    /**
     * Injected handler that starts the edit profile navigation.
     */
    private val navigation: EditProfileNavigation by inject()

    override fun handleBackPressed() {
        // Let the NavController handle the back navigation first
        if (!navController.popBackStack()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.enableEdgeToEdge(this)
        setContentView(AccountLayoutIds.activityEditProfile)
        // Must stay after setContentView: this is the first use of navController, and it needs the
        // nav host from the inflated layout.
        navigation.start(navController, intent)
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the helper still sees a live activity.
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}

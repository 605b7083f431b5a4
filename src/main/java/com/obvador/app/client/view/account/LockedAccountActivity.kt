/*
 * Shows a locked-account dialog as soon as the activity is created, offering a password reset or a
 * cancel. Cancel and dismiss only finish the activity, while reset finishes it and then asks the
 * navigator to go home. Both the dialog helper and the navigator are resolved lazily from Koin
 * with this activity as their parameter.
 */
package com.obvador.app.client.view.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hottopic.android.R
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.presentation.system.PermissionDialogs
import com.obvador.platform.core.ui.BaseActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LockedAccountActivity : BaseActivity() {

    private val permissionDialogs by inject<PermissionDialogs>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this@LockedAccountActivity)
    }

    private val navigator by inject<AppNavigator>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this@LockedAccountActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity shows the dialog again.
        showLockedDialog()
    }

    private fun showLockedDialog() {
        permissionDialogs.showDialog(
            title = "",
            message = this.getString(R.string.account_locked_user_description),
            positiveButtonText = this.getString(R.string.reset_password),
            negativeButtonText = this.getString(R.string.action_cancel),
            onPositiveButtonClick = { exitToHome() },
            onNegativeButtonClick = { finish() },
            onDismiss = {
                finish()
            }
        )
    }

    private fun exitToHome() {
        // finish only schedules teardown, so the navigation call below still runs after it.
        finish()
        navigator.navigateToHome("")
    }

    companion object {

        /**
         * Builds an explicit intent with no extras; the activity reads nothing from its intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LockedAccountActivity::class.java)
        }
    }
}

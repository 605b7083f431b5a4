/*
 * Login screen activity that sets the login-screen flag before the base activity is created, then
 * binds its view binder on creation and unbinds it when destroyed.
 */
package com.obvador.app.platform.view.account.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obvador.app.platform.view.ViewBinder
import com.obvador.platform.core.ui.BaseActivity

class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Creates an intent containing basic information to be used to
         * initialize the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

    /**
     * Must be assigned before onCreate runs; otherwise the bind() call throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinder: ViewBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set ahead of super.onCreate so the flag already holds true during the base class's own
        // creation steps.
        isLoginScreen = true
        super.onCreate(savedInstanceState)

        viewBinder.bind()
    }

    override fun onDestroy() {
        viewBinder.unbind()
        super.onDestroy()
    }
}

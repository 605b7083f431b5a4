/*
 * Login gate screen. onCreate inflates the layout, installs the toolbar as the action bar if
 * present, and hands the injected view model to the gate view. It also applies edge-to-edge insets
 * and center-crops the gate image. It shows no toolbar navigation and closes itself when a result
 * for request code 0 comes back as OK.
 */
package com.obvador.app.platform.view.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.presentation.login.viewmodel.LoginGateViewModel
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.app.platform.view.common.ProgressImageView
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper

class LoginGateActivity : BaseActivity() {

    /**
     * Must be assigned before onCreate, because the view model is passed to the gate view there.
     */
    lateinit var loginGateViewModel: LoginGateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityLoginGate)

        // The toolbar is optional in the layout. Top insets and navigation setup happen only when
        // one is found.
        findViewById<Toolbar>(ViewIds.toolbar)?.also {
            setSupportActionBar(it)
            EdgeToEdgeHelper.applyTopInsets(it)
            setupToolbarNavigationIfPossible()
        }

        // The gate view receives the view model and full edge-to-edge insets; its binding does the
        // rest of the rendering.
        findViewById<LoginGateView>(ViewIds.loginGateView).also {
            it.setViewModel(loginGateViewModel)
            EdgeToEdgeHelper.applyInsets(it)
        }

        // Skipped silently when the layout has no gate image.
        findViewById<ProgressImageView>(ViewIds.loginGateImage)?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    }

    /**
     * False tells the base activity not to add a navigation icon to the toolbar.
     */
    override fun hasToolbarNavigation(): Boolean {
        return false
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a cancelled result, leaves the gate open.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * Creates an intent containing basic information to be used to
         * initialize the activity.
         *
         * @param [origin] Supplies the current context.
         * @return The newly created intent.
         */
        fun createIntent(origin: Context): Intent {
            return Intent(origin, LoginGateActivity::class.java)
        }
    }
}

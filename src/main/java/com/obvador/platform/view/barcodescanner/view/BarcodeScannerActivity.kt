/*
 * Hosts the barcode scanning flow in a navigation graph. onCreate registers with ActivityHelper,
 * inflates the scanner layout that holds the nav host, and then gives the nav controller and
 * launch intent to an injected presenter. Back presses try to navigate up the graph before falling
 * back to the base handling, and onDestroy unregisters from ActivityHelper before the superclass
 * teardown.
 */
package com.obvador.platform.view.barcodescanner.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.barcodescanner.BarcodeScannerLayouts
import com.obvador.platform.view.barcodescanner.BarcodeScannerNavGraph
import org.koin.android.ext.android.inject

/**
 * Main view for barcode
 */
open class BarcodeScannerActivity : BaseActivity() {

    companion object {
        /**
         * To Create the Intent
         */
        fun createIntent(context: Context): Intent {
            // Carries no extras, so the presenter gets a bare intent when the activity is launched
            // this way.
            return Intent(context, BarcodeScannerActivity::class.java)
        }
    }

    private val presenter: BarcodeScannerPresenter by inject()

    /**
     * Lazy because findNavController fails until the nav host view exists, so the first read has
     * to come after setContentView.
     */
    protected val navController: NavController by lazy { createNavController(this) }

    private fun createNavController(activity: BarcodeScannerActivity): NavController {
        return androidx.navigation.Navigation.findNavController(activity, BarcodeScannerNavGraph.navHost)
    }

    override fun handleBackPressed() {
        // The activity's own back handling runs only when navigateUp() returns false.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)

        setContentView(BarcodeScannerLayouts.activityBarcodeScanner)

        // Keep this after setContentView; it is the first point where navController is read.
        presenter.handleIntent(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}

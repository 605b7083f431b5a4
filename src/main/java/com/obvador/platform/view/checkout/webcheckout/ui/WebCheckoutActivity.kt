/*
 * Hosts the web checkout flow. On creation it attaches to ActivityHelper, inflates the web
 * checkout layout and passes the navigation controller and launching intent to an injected
 * WebCheckoutPresenter. It detaches from ActivityHelper on destroy, and it reports the toolbar
 * home item as unhandled.
 */
package com.obvador.platform.view.checkout.webcheckout.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.webcheckout.R
import com.obvador.webcheckout.WebCheckoutLayoutIds
import org.koin.android.ext.android.inject

/**
 * This is used for the WebCheckout use case.
 */
open class WebCheckoutActivity : BaseActivity() {

    private val presenter: WebCheckoutPresenter by inject()
    protected val navController: NavController by lazy { findNavController(R.id.webCheckout) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.attach(this)
        setContentView(WebCheckoutLayoutIds.WEB_CHECKOUT)

        // The layout must be set first, because the lazy navController looks up R.id.webCheckout
        // in the inflated views on first access.
        presenter.setup(navController, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // The home button is not handled by this activity
                false
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    companion object
}

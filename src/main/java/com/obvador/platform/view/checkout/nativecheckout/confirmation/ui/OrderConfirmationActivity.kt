/*
 * Shows the native checkout's order confirmation inside a navigation host. onCreate attaches the
 * activity helper, sets the layout and toolbar, and then passes the nav controller and launching
 * intent to the presenter. A back press first tries to pop the nav controller's back stack. Only
 * when nothing is popped does it ask the navigator to exit checkout and finish the activity. The
 * navigator is injected with this activity as its Koin parameter.
 */
package com.obvador.platform.view.checkout.nativecheckout.confirmation.ui

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Activity that shows the order confirmation for the native checkout flow.
 */
open class OrderConfirmationActivity : BaseActivity() {

    companion object

    private val presenter: OrderConfirmationPresenter by inject()

    /**
     * The parameter lambda runs when the navigator is first used, so the navigator receives this
     * activity instance.
     */
    private val navigator: NativeCheckoutNavigator by inject(parameters = { createKoinParams(this) })

    /**
     * Lazy so that findNavController runs only after setContentView has put the nav host into the
     * layout; resolving it earlier would throw.
     */
    protected val navController: NavController by lazy { createNavController(this) }

    private fun createNavController(activity: OrderConfirmationActivity): NavController {
        return activity.findNavController(NavigationIds.navHostFragment)
    }

    private fun createKoinParams(activity: OrderConfirmationActivity): ParametersHolder {
        return parametersOf(activity)
    }

    private fun setupToolbar() {
        // Returns quietly when the layout has no toolbar, so the action bar is left unset.
        val toolbar = findViewById<Toolbar>(NavigationIds.toolbar) ?: return
        setSupportActionBar(toolbar)
        EdgeToEdgeHelper.applyTopInsets(toolbar)
        ActivityHelper.setUpActionBar(this)
    }

    // Leaves the checkout when the navigation controller has nothing to go back to
    override fun handleBackPressed() {
        // popBackStack returns true when a destination was removed, and the activity then stays
        // open.
        if (navController.popBackStack()) {
            return
        }

        navigator.exitCheckout(this)
        finish()
    }

    override fun onBackPressed() = handleBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.attach(this)
        setContentView(LayoutIds.activityOrderConfirmation)

        setupToolbar()

        // Must come after setContentView, because this first access resolves the lazy
        // navController.
        presenter.setUpNavigation(navController, intent)
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, mirroring the attach in onCreate.
        ActivityHelper.detach(this)

        super.onDestroy()
    }
}

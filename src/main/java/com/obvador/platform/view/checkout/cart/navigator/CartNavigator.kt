/*
 * Starts the bag screen's destinations with startActivity on the given Context: app deep links,
 * the home screen and the login gate. Every method is open, so a subclass can reroute any
 * destination.
 */
package com.obvador.platform.view.checkout.cart.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.platform.core.settings.LoginGateSettings
import com.obvador.platform.view.account.login.view.LoginGateActivity

/** Where the bag screen leads: app links, shopping (home), the login gate. */
open class CartNavigator {

    open fun navigate(context: Context, destination: String) {
        // setPackage keeps the VIEW intent inside this app, so a link is never handed to another
        // app; with no matching activity, startActivity throws.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)).setPackage(context.packageName))
    }

    /** Shopping goes on at home. */
    open fun openShopping(context: Context) {
        // The home activity is named by class string; FLAG_ACTIVITY_CLEAR_TOP returns to a running
        // instance and finishes the activities above it.
        context.startActivity(Intent().setClassName(context, HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    open fun openLoginGate(context: Context, settings: LoginGateSettings) {
        context.startActivity(LoginGateActivity.createIntent(context, settings))
    }

    companion object {
        private const val HOME = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity"
    }
}

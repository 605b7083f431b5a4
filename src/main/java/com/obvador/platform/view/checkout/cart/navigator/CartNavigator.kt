package com.obvador.platform.view.checkout.cart.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obvador.platform.core.settings.LoginGateSettings

/** Where the bag screen leads: app links, shopping (home), the login gate. */
open class CartNavigator {

    open fun navigate(context: Context, destination: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination)).setPackage(context.packageName))
    }

    /** Shopping goes on at home. */
    open fun openShopping(context: Context) {
        context.startActivity(Intent().setClassName(context, HOME).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    open fun openLoginGate(context: Context, settings: LoginGateSettings) {
        context.startActivity(Intent().setClassName(context, LOGIN))
    }

    companion object {
        private const val HOME = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity"
        private const val LOGIN = "com.obvador.app.client.presentation.login.HotTopicLoginActivity"
    }
}

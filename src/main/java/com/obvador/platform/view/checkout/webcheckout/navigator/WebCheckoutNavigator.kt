package com.obvador.platform.view.checkout.webcheckout.navigator

import android.app.Activity
import android.content.Context
import com.obvador.platform.core.ui.ContextUtils

/** Leaves the web checkout: the checkout screen closes, back to the bag. */
open class WebCheckoutNavigator(private val activity: Activity) {
    open fun exitCheckout(context: Context) {
        val checkout = ContextUtils.findActivity(context)
        checkout.setResult(Activity.RESULT_OK)
        checkout.finish()
    }
}

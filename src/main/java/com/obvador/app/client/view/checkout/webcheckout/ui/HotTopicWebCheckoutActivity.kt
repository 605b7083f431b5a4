package com.obvador.app.client.view.checkout.webcheckout.ui

import android.content.Context
import android.content.Intent
import com.obvador.platform.view.checkout.webcheckout.ui.WebCheckoutActivity

/**
 * HotTopicWebCheckoutActivity
 *
 * HotTopic flavor customization for WebCheckoutActivity
 */
class HotTopicWebCheckoutActivity : WebCheckoutActivity() {
    companion object IntentBuilder {
        /**
         * createIntent
         *
         * Build an intent to launch HotTopicWebCheckoutActivity
         *
         * @param context [Context]
         * @param cartTotal [Float]
         * @param promoCodes [String]
         * @return [Intent] to launch [HotTopicWebCheckoutActivity]
         */
        fun createIntent(context: Context, cartTotal: Float, promoCodes: String): Intent {
            // The total goes in as a Float extra and the promo codes as a single String. Any
            // reader must use these exact keys and types.
            return Intent(context, HotTopicWebCheckoutActivity::class.java)
                .putExtra("paramCartTotal", cartTotal)
                .putExtra("paramVouchers", promoCodes)
        }
    }
}

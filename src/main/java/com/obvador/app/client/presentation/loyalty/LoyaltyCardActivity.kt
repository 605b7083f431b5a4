/*
 * Hosts the loyalty card layout. createIntent stores the given card number under the "cardNumber"
 * extra. onCreate applies the theme and attaches ActivityHelper before inflating the layout, and
 * onDestroy detaches it before super.onDestroy().
 */
package com.obvador.app.client.presentation.loyalty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hottopic.android.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class LoyaltyCardActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, cardNumber: String): Intent {
            return Intent(context, LoyaltyCardActivity::class.java).apply {
                putExtra("cardNumber", cardNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.applyTheme(this)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_loyalty_card)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}

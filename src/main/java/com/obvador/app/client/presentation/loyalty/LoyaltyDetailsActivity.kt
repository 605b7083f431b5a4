/*
 * Hosts the loyalty details navigation graph. createIntent puts the store check-in flag in the
 * extras, and onCreate hands those extras to the graph as its start arguments. Back presses pop
 * the navigation stack first.
 */
package com.obvador.app.client.presentation.loyalty

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.hottopic.android.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity

class LoyaltyDetailsActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context, isStoreCheckIn: Boolean): Intent {
            return Intent(context, LoyaltyDetailsActivity::class.java).apply {
                putExtra("isStoreCheckIn", isStoreCheckIn)
            }
        }
    }

    /**
     * Lazy, so the lookup waits until first use, after setContentView has created the nav host.
     */
    private val navController by lazy {
        findNavController(R.id.loyalty_details_nav_host_fragment)
    }

    override fun handleBackPressed() {
        // Try to pop navigation controller back stack.
        if (!navController.popBackStack()) {
            // Reached only when nothing is left to pop, for example at the start destination.
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.applyTheme(this)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_loyalty_details)
        // Must follow setContentView; intent.extras, including "isStoreCheckIn", become the start
        // destination's arguments.
        navController.setGraph(R.navigation.loyalty_details_nav_graph, intent.extras)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}

/*
 * Hosts the live selling navigation graph in an activity with a customised action bar. The
 * NavController is resolved lazily from the nav host fragment and is first used in onCreate, after
 * the layout is set, to install the graph. Back presses pop the navigation stack first and fall
 * back to the default behaviour only when nothing can be popped. The activity registers with
 * ActivityHelper in onCreate and unregisters in onDestroy.
 */
package com.obvador.app.client.view.liveselling.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.hottopic.android.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ContextUtils

class LiveSellingActivity : BaseActivity() {

    /**
     * Lazy because the nav host fragment exists only after setContentView; reading this earlier
     * would fail to find it.
     */
    private val navController: NavController by lazy { findNavController(this) }

    private fun findNavController(activity: LiveSellingActivity): NavController {
        return Navigation.findNavController(activity, R.id.live_selling_nav_host_fragment)
    }

    private fun setupActionBar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setLogo(R.drawable.logo)
            setHomeAsUpIndicator(
                    ContextUtils.getTintedDrawable(this@LiveSellingActivity, R.attr.homeAsUpIndicator,
                            R.color.action_bar_back_arrow_color))
            // An empty title leaves only the logo and up arrow in the action bar.
            title = ""
        }
    }

    /* ******************
     * INHERITED METHODS
     * ****************** */

    override fun handleBackPressed() {
        // popBackStack returns false when the back stack has nothing to pop, for example at the
        // start destination.
        val hasPopped = navController.popBackStack()

        if (hasPopped.not()) {
            // Only reached when navigation could not go back, so the default back handling
            // applies.
            super.onBackPressed()
        }
    }

    /* *************
     * LIFE CYCLE
     * ************* */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_live_selling)
        // This is the first access to navController, so it must stay after setContentView.
        navController.setGraph(R.navigation.live_selling_nav_graph)
        setupActionBar()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, mirroring the attach call made right after
        // super.onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Builds an explicit intent that starts this activity.
         */
        fun createIntent(context: Context): Intent =
                Intent(context, LiveSellingActivity::class.java)
    }
}

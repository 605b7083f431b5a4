/*
 * Hosts the recently viewed screens in an activity with a navigation host. onCreate turns on
 * edge-to-edge, sets the layout and sets up the toolbar as the action bar. It then passes the
 * NavController and the launching intent to a deep link handler. The NavController is looked up
 * lazily, so it is first read only after setContentView.
 */
package com.obvador.platform.view.recentlyviewedv2.ui.detail

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import org.koin.android.ext.android.getKoinScope
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedIds
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts

open class RecentlyViewedDetailActivity : BaseActivity() {

    /**
     * The handler is resolved from this activity's Koin scope, and the synchronized lazy creates
     * it only once.
     */
    private val deepLinkHandler: DeepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<DeepLinkHandler>(DeepLinkHandler::class, null, null)
    }

    /**
     * findNavController needs the nav_host view, so this must not be read before setContentView.
     */
    protected val navController: NavController by lazy { createNavController(this) }

    /**
     * If the layout has no toolbar, no action bar is set and no insets are applied.
     */
    private fun setupToolbar() = with(this) {
        findViewById<Toolbar>(RecentlyViewedIds.toolbar)?.run {
            setSupportActionBar(this)

            EdgeToEdgeHelper.applyTopInsets(this)

            ActivityHelper.enableEdgeToEdge(this@RecentlyViewedDetailActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.enableEdgeToEdge(this@RecentlyViewedDetailActivity)

        setContentView(RecentlyViewedLayouts.activity_recently_viewed)

        setupToolbar()

        // This call reads navController, so it has to come after setContentView.
        deepLinkHandler.handle(navController, intent)
    }

    private fun createNavController(activity: RecentlyViewedDetailActivity): NavController =
        activity.findNavController(RecentlyViewedIds.nav_host)

    companion object {
        // Builds an explicit intent with no extras.
        fun createIntent(context: Context) = Intent(context, RecentlyViewedDetailActivity::class.java)
    }
}

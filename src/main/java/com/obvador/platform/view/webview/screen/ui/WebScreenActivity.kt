/*
 * Hosts the web screen's navigation host and lets an injected WebScreenNavigator set up the nav
 * controller from the launching intent. The activity registers with ActivityHelper in onCreate and
 * detaches in onDestroy and closeScreen. The companion builds the launch intent carrying the url
 * and title.
 */
package com.obvador.platform.view.webview.screen.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.webview.R
import org.koin.android.ext.android.inject

/**
 * WebScreenActivity displays a web screen
 *
 */
open class WebScreenActivity : BaseActivity() {

    /**
     * Lazy because nav_host_fragment exists only after setContentView. It is first read in
     * onCreate, right after that call.
     */
    protected val navController by lazy {
        Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    private val navigator: WebScreenNavigator by inject()

    override fun closeScreen() {
        ActivityHelper.detach(this)
        ActivityHelper.detach(this)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_web_screen)
        navigator.setUpNavigation(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    /**
     * Creates [Intent] for [WebScreenActivity]
     */
    companion object WebScreenLauncher {
        /**
         * Any reader of this intent must use the same "keyUrl" and "keyTitle" keys. A null title
         * is stored as a null extra.
         */
        fun createIntent(context: Context, url: String, title: String?): Intent {
            return Intent(context, WebScreenActivity::class.java).apply {
                putExtra("keyUrl", url)
                putExtra("keyTitle", title)
            }
        }
    }
}

/*
 * A screen that shows a dynamic content page inside a navigation host, with in-page navigation
 * handled by a NavController. createIntent puts the page id and optional title into the launching
 * intent. onCreate attaches the activity to ActivityHelper, sets the layout, then passes the nav
 * controller and that intent to the injected view model. A back press first tries to navigate up
 * within the host.
 */
package com.obvador.platform.content.dynamiccontent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.content.dynamiccontent.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import org.koin.android.ext.android.inject

open class DynamicContentPageActivity : BaseActivity() {

    companion object {
        fun createIntent(
            context: Context,
            pageId: String,
            title: String?
        ): Intent {
            return Intent(
                context,
                DynamicContentPageActivity::class.java
            ).apply {
                putExtra(PAGE_ID_KEY, pageId)
                putExtra(TITLE_KEY, title)
            }
        }

        private const val PAGE_ID_KEY: String = "pageId"
        private const val TITLE_KEY: String = "title"
    }

    private val viewModel: DynamicContentActivityViewModel by inject()

    /**
     * This is lazy because findNavController can only find nav_host_fragment after setContentView
     * has run, so the first access must come after the layout is set.
     */
    protected val navController by lazy { createNavController() }

    override fun handleBackPressed() {
        // Falls back to the default handling only when the nav controller doesn't consume it
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_dynamic_content_page)
        // This must follow setContentView: passing navController forces the lazy lookup, which
        // needs the inflated layout.
        viewModel.init(navController, intent)
    }

    override fun onDestroy() {
        // This detaches before super.onDestroy, mirroring attach running after super.onCreate.
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    private fun createNavController(): NavController {
        return findNavController(R.id.nav_host_fragment)
    }
}

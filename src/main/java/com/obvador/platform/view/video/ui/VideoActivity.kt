/*
 * Hosts the video navigation graph. onCreate inflates the layout and hands the nav controller and
 * launching intent to the injected VideoIntentHandler. Back presses navigate up first and fall
 * back to base handling only when nothing is left to pop.
 */
package com.obvador.platform.view.video.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.product.detail.R
import org.koin.android.ext.android.inject

/**
 * Video Activity class.
 */

open class VideoActivity : BaseActivity() {

    /**
     * NavController of this activity
     */
    protected val navController: NavController by lazy {
        // Lazy, so the lookup runs only after setContentView in onCreate has inflated the nav
        // host.
        findNavController(R.id.video_nav_host_fragment)
    }

    private val intentHandler: VideoIntentHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        intentHandler.handleIntent(navController, intent)
    }

    override fun handleBackPressed() {
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }

    /**
     * Companion Object class.
     */
    companion object
}

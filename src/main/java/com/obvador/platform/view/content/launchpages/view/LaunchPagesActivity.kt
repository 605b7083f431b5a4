/*
 * Hosts the launch pages flow. It enables edge-to-edge drawing with automatic system bar styles,
 * inflates its layout and passes the navigation controller and launching intent to an injected
 * LaunchPagesPresenter. Callers build the launching intent with createIntent, which stores an
 * optional preview string as an extra.
 */
package com.obvador.platform.view.content.launchpages.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.content.launchpages.R
import org.koin.android.ext.android.inject

open class LaunchPagesActivity : BaseActivity() {

    protected val navController: NavController by lazy { findNavController(R.id.launchPagesNavHost) }
    private val presenter: LaunchPagesPresenter by inject()

    override fun setupEdgeToEdge() {
        getEdgeToEdgeController().enable(
            this,
            SystemBarStyle.auto(0, 0),
            SystemBarStyle.auto(0, 0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launchpages)
        // This call runs after setContentView because navController is resolved lazily from the
        // launchPagesNavHost view, which exists only once the layout is inflated.
        presenter.setup(navController, intent)
    }

    companion object {

        private const val launchPagesPreviewExtra = "launchPagesPreview"

        fun createIntent(context: Context, preview: String?): Intent =
            Intent(context, LaunchPagesActivity::class.java).apply {
                putExtra(launchPagesPreviewExtra, preview)
            }

    }

}

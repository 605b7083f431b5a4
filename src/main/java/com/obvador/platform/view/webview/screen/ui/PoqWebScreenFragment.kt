/*
 * Inflates the web-screen layout, makes its toolbar the host activity's action bar, and hands the
 * navigation arguments' url and title to the embedded web screen view. The view is registered as
 * an observer of this fragment's lifecycle before it is asked to load, and the fragment keeps a
 * reference to it afterwards.
 */
package com.obvador.platform.view.webview.screen.ui

import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.webview.R

/**
 *
 * Fragment to show a web screen
 */
open class PoqWebScreenFragment : BaseWebScreenFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.web_screen_name)

    private val args: WebScreenArgs by navArgs()

    private var webScreenView: BaseWebScreenView? = null

    /**
     * The host activity must be an AppCompatActivity, or the cast throws. The toolbar is installed
     * as the support action bar before ActivityHelper sets up the action bar, so that setup acts
     * on this toolbar.
     */
    private fun setupToolbar(toolbar: Toolbar) = (activity as AppCompatActivity).let {
        it.setSupportActionBar(toolbar)
        EdgeToEdgeHelper.applyTopInsets(toolbar)
        ActivityHelper.setUpActionBar(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootLayout = inflater.inflate(R.layout.fragment_web_screen, container, false)
        val toolbar = rootLayout.findViewById<Toolbar>(R.id.toolbar)
        // The layout must contain a toolbar with this id, or the !! throws.
        setupToolbar(toolbar!!)

        val webView = rootLayout.findViewById<BaseWebScreenView>(R.id.web_screen_view)
        // If the layout has no web_screen_view, nothing is loaded and webScreenView stays null.
        webView?.let {
            lifecycle.addObserver(it)
            it.load(
                url = args.url,
                title = args.title
            )
        }

        webScreenView = webView

        return rootLayout
    }

}

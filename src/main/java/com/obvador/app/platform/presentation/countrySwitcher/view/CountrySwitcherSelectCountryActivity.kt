package com.obvador.app.platform.presentation.countrySwitcher.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.appcompat.app.AppCompatActivity

import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountrySwitcherSelectViewModel
import com.obvador.app.platform.view.ViewBinder
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeController

import dagger.android.AndroidInjection

import javax.inject.Inject

import org.koin.android.ext.android.inject

/**
* Country Switcher activity
*
* CountrySwitcherSelectCountryActivity is responsible for choosing a country by user.
*/
class CountrySwitcherSelectCountryActivity : AppCompatActivity() {

    /**
     * Country switcher view model
     */
    @Inject
    lateinit var viewModel: CountrySwitcherSelectViewModel

    /**
     * View binder
     */
    @Inject
    lateinit var viewBinder: ViewBinder

    /**
     * Country switcher adapter
     */
    @Inject
    lateinit var adapter: BaseAdapter

    private val edgeToEdge by inject<EdgeToEdgeController>()
    private val analytics by inject<AnalyticsTracker>()

    /**
     * It is activity entry point.
     * Loads view model and bind it to view binder
     *
     * @param savedInstanceState application dump after kill or recreate by system
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is explicit here because this class extends AppCompatActivity directly. It
        // runs before super.onCreate so the lateinit @Inject fields are set before use.
        AndroidInjection.inject(this)

        // Enabled before super.onCreate so the window is edge-to-edge before content is set up.
        // The light style keeps dark system bar icons over transparent bars.
        edgeToEdge.enable(this, SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        super.onCreate(savedInstanceState)

        // We initialize view model data
        viewModel.load()

        // Now lets bind view model date to view
        viewBinder.bind(viewModel)
    }

    /**
     * Destroy main lifecycle method
     *
     * clear view model and adapter
     * finally call [AppCompatActivity.onDestroy]
     */
    override fun onDestroy() {
        viewModel.clear()
        adapter.dispose()
        super.onDestroy()
    }

    /**
     * Before activity will be visible
     *
     * [AppCompatActivity.onResume] and than trigger analytics event
     */
    override fun onResume() {
        super.onResume()
        // Tracked on every resume under a screen name distinct from the change-country screen.
        analytics.trackScreen(getString(AppStrings.SCREEN_NAME_CS_02))
    }

    /**
     * [CountrySwitcherSelectCountryActivity] holder static class
     */
    companion object {

        /**
         * Create [Intent] to launch [CountrySwitcherSelectCountryActivity]
         *
         * @param context - [Context] to call Activity
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CountrySwitcherSelectCountryActivity::class.java)
        }
    }
}

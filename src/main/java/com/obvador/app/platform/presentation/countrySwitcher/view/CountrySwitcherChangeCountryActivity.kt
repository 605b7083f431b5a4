package com.obvador.app.platform.presentation.countrySwitcher.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.app.platform.domain.models.CountryConfig
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountrySwitcherViewModel
import com.obvador.app.platform.view.ViewBinder
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.livedata.LiveDataObserver

import javax.inject.Inject

import org.koin.android.ext.android.inject

/**
* Country Switcher activity
*
* CountrySwitcherChangeCountryActivity is responsible for choosing a country by user.
*/
open class CountrySwitcherChangeCountryActivity : BaseActivity() {

    /**
     * Country switcher view model
     */
    @Inject
    lateinit var viewModel: CountrySwitcherViewModel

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

    /**
     * Announces the country change through the first child of the content view
     */
    private fun announceForAccessibility() {
        // The first child of the content view is the root of this activity's own layout, so the
        // announcement is made from that view.
        val layoutRoot = findViewById<ViewGroup>(android.R.id.content)!!
            .getChildAt(0)
        layoutRoot.announceForAccessibility(
            getString(AppStrings.COUNTRY_SWITCHER_POPUP_CHANGED_COUNTRY_SUCCESSFULLY)
        )
    }

    private val analytics by inject<AnalyticsTracker>()

    /**
     * It is activity entry point.
     * Loads view model and bind it to view binder
     *
     * @param savedInstanceState application dump after kill or recreate by system
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because viewModel, viewBinder and adapter are lateinit @Inject
        // fields used right after it returns.
        injectOnCreate = true
        super.onCreate(savedInstanceState)

        // We initialize view model data
        viewModel.load()

        // Now lets bind view model date to view
        viewBinder.bind(viewModel)

        // Country change dialog
        LiveDataObserver.observe(viewModel.countryWithNameEvent(), ContextUtils.findLifecycleOwner(this)) { country: CountryConfig ->
            val message: String = this.getString(AppStrings.PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_MSG, country.countryName)
            // Same confirmation dialog as the language case below; only the message and positive
            // label differ, and confirming selects the country either way.
            val positiveButton: String = this.getString(AppStrings.PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_YES_BUTTON)
            showConfirmationDialog(message, positiveButton, country)
        }

        // Language change dialog
        LiveDataObserver.observe(viewModel.languageOnlyEvent(), ContextUtils.findLifecycleOwner(this)) { country: CountryConfig ->
            val message: String = this.getString(AppStrings.PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_LANGUAGE_MSG)
            val positiveButton: String = this.getString(AppStrings.PRODUCT_OVERVIEW_COUNTRY_POPUP_CHANGE_LANGUAGE_BUTTON)
            showConfirmationDialog(message, positiveButton, country)
        }
    }

    /**
     * Destroy main lifecycle method
     *
     * clear view model and adapter
     * finally call [BaseActivity.onDestroy]
     */
    override fun onDestroy() {
        // The injected view model and adapter are released before the superclass tears the
        // activity down.
        viewModel.clear()
        adapter.dispose()
        super.onDestroy()
    }

    /**
     * Before activity will be visible
     *
     * [BaseActivity.onResume] and than trigger analytics event
     */
    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back from another screen counts as a new screen view.
        analytics.trackScreen(getString(AppStrings.SCREEN_NAME_CS_01))
    }

    /**
     * [CountrySwitcherChangeCountryActivity] holder static class
     */
    companion object {

        /**
         * Create [Intent] to launch [CountrySwitcherChangeCountryActivity]
         *
         * @param context - [Context] to call Activity
         */
        fun createIntent(context: Context): Intent {
            // No extras are passed; the screen loads its own data in onCreate.
            return Intent(context, CountrySwitcherChangeCountryActivity::class.java)
        }
    }

    /**
     * Show country confirmation dialog
     *
     * @param message - message body
     * @param positiveButton - positive button description [String]
     * @param country - country config
     */
    private fun showConfirmationDialog(message: String, positiveButton: String, country: CountryConfig) {
        // The positive button announces the change first and then hands the country to the view
        // model. The negative button only closes the dialog.
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ ->
                announceForAccessibility()
                // The announcement is queued before the selection is applied.
                viewModel.selectCountry(country)
            }
            .setNegativeButton(AppStrings.PRODUCT_OVERVIEW_COUNTRY_POPUP_DIALOG_NO_BUTTON, null)
            .create()
        alertDialog.show()
        // Buttons exist only once the dialog is shown, so these calls come after show(). Safe
        // calls cover a null button, and turning off all caps keeps the labels' own casing.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setAllCaps(false)
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setAllCaps(false)
    }
}

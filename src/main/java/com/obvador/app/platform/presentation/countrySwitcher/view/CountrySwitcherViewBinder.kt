/*
 * Binds a country-selection view model to an activity. It sets the screen layout and fills the
 * country list through the given adapter. Once the view model reports a changed country, the app
 * restarts at the splash screen. unbind drops the observers that bind registered with the activity
 * as owner. The companion builds the row adapter, which shows each country and forwards row clicks
 * to a given callback.
 */
package com.obvador.app.platform.presentation.countrySwitcher.view

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hottopic.android.R
import com.obvador.app.platform.presentation.base.adapter.BaseAdapter
import com.obvador.app.platform.presentation.base.adapter.LayoutItemAdapter
import com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountrySwitcherSelectViewModel
import com.obvador.app.platform.presentation.splash.view.SplashActivity
import com.obvador.app.platform.view.ViewBinder

/**
 * Shows a country switcher screen ([layout]) with its country list in [adapter]; once a country
 * is made current the app starts again from the splash, under that country.
 */
class CountrySwitcherViewBinder(
    private val activity: AppCompatActivity,
    private val adapter: BaseAdapter,
    private val layout: Int,
) : ViewBinder {
    private var viewModel: CountrySwitcherSelectViewModel? = null

    override fun bind(viewModel: Any?) {
        // Any other view model type makes this cast throw a ClassCastException.
        viewModel as CountrySwitcherSelectViewModel
        this.viewModel = viewModel
        activity.setContentView(layout)
        // The layout must contain country_switcher_list, or the !! throws.
        activity.findViewById<RecyclerView>(R.id.country_switcher_list)!!.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@CountrySwitcherViewBinder.adapter
        }
        viewModel.countries.observe(activity) { adapter.setItems(it) }
        viewModel.countryChanged.observe(activity) {
            // NEW_TASK together with CLEAR_TASK drops every activity of the task, so the app
            // starts over from the splash under the newly selected country.
            activity.startActivity(
                Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
    }

    override fun unbind() {
        viewModel?.countries?.removeObservers(activity)
        viewModel?.countryChanged?.removeObservers(activity)
        viewModel = null
    }

    companion object {
        /** The adapter of a country list: each row shows the country (its language) and marks the current one. */
        fun countryAdapter(onClick: (com.obvador.app.platform.domain.models.CountryConfig) -> Unit) =
            LayoutItemAdapter(R.layout.country_switcher_item) { view, item ->
                item as com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountryItem
                // A locale such as en_US becomes the tag en-US, whose display language is the
                // language name in the device's default locale, for example English; a null locale
                // gives no language.
                val language = item.country.locale?.let { java.util.Locale.forLanguageTag(it.replace('_', '-')).displayLanguage }
                // listOfNotNull skips a missing language, so a country without a locale shows only
                // its name; otherwise the row reads, for example, France - French.
                view.findViewById<TextView>(R.id.country_switcher_item_name)!!.text =
                    listOfNotNull(item.country.countryName, language).joinToString(" - ")
                view.findViewById<TextView>(R.id.country_switcher_item_current)!!.visibility =
                    if (item.isCurrent) android.view.View.VISIBLE else android.view.View.GONE
                view.setOnClickListener { onClick(item.country) }
            }
    }
}

/*
 * Binds the current-country use case and the two country switcher view models in Koin as
 * factories, so each get() builds a new one. When the module value is first initialized, its also
 * block registers injectors for the two country switcher activities; each takes a fresh view model
 * from the global Koin context and sets it, an adapter wired to its country click handler and a
 * view binder on the activity.
 */
package com.obvador.app.platform.di

import com.hottopic.android.R
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.presentation.countrySwitcher.view.CountrySwitcherChangeCountryActivity
import com.obvador.app.platform.presentation.countrySwitcher.view.CountrySwitcherSelectCountryActivity
import com.obvador.app.platform.presentation.countrySwitcher.view.CountrySwitcherViewBinder
import com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountrySwitcherSelectViewModel
import com.obvador.app.platform.presentation.countrySwitcher.viewModel.CountrySwitcherViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/** The current country and the country switcher screens. */
val countrySwitcherModule = module {
    factory { CountryConfigUseCase(androidContext(), get()) }
    factory { CountrySwitcherViewModel(get()) }
    factory { CountrySwitcherSelectViewModel(get()) }
}.also {
    AndroidInjectors.add(CountrySwitcherChangeCountryActivity::class.java) {
        // This runs at injection time, not at registration, so Koin must have started by then;
        // GlobalContext.get() throws otherwise.
        val viewModel = GlobalContext.get().get<CountrySwitcherViewModel>()
        it.viewModel = viewModel
        it.adapter = CountrySwitcherViewBinder.countryAdapter(viewModel::onCountryClicked)
        // The binder is given it.adapter, so the adapter has to be set on the line before.
        it.viewBinder = CountrySwitcherViewBinder(it, it.adapter, R.layout.activity_country_switcher_change_country)
    }
    AndroidInjectors.add(CountrySwitcherSelectCountryActivity::class.java) {
        val viewModel = GlobalContext.get().get<CountrySwitcherSelectViewModel>()
        it.viewModel = viewModel
        it.adapter = CountrySwitcherViewBinder.countryAdapter(viewModel::onCountryClicked)
        // Same wiring as above, with the select screen's view model and layout.
        it.viewBinder = CountrySwitcherViewBinder(it, it.adapter, R.layout.activity_country_switcher_select_country)
    }
}

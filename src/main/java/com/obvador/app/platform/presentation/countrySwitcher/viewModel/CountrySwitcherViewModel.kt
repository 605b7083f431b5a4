package com.obvador.app.platform.presentation.countrySwitcher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.domain.models.CountryConfig

/** A country in the list, and whether it is the one the user shops in. */
data class CountryItem(val country: CountryConfig, val isCurrent: Boolean)

/** The countries to pick from; picking one makes it current ([countryChanged]). */
open class CountrySwitcherSelectViewModel(protected val countryConfig: CountryConfigUseCase) {
    val countries = MutableLiveData<List<CountryItem>>()
    val countryChanged = MutableLiveData<CountryConfig>()

    fun load() {
        val current = countryConfig()
        countries.value = countryConfig.countries().map { CountryItem(it, it == current) }
    }

    open fun onCountryClicked(country: CountryConfig) = selectCountry(country)

    fun selectCountry(country: CountryConfig) {
        countryConfig.select(country)
        countryChanged.value = country
    }

    fun clear() {
        countries.value = emptyList()
    }
}

/**
 * Changing the country later: picking another country asks first (another country, or only
 * another language of this one); the current country does nothing.
 */
class CountrySwitcherViewModel(countryConfig: CountryConfigUseCase) : CountrySwitcherSelectViewModel(countryConfig) {
    private val countryWithName = MutableLiveData<CountryConfig>()
    private val languageOnly = MutableLiveData<CountryConfig>()

    fun countryWithNameEvent(): LiveData<CountryConfig> = countryWithName
    fun languageOnlyEvent(): LiveData<CountryConfig> = languageOnly

    override fun onCountryClicked(country: CountryConfig) {
        val current = countryConfig()
        when {
            country == current -> Unit
            country.countryIsoCode == current.countryIsoCode -> languageOnly.value = country
            else -> countryWithName.value = country
        }
    }
}

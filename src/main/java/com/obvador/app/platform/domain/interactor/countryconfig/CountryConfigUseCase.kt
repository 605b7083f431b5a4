package com.obvador.app.platform.domain.interactor.countryconfig

import android.content.Context
import androidx.preference.PreferenceManager
import com.hottopic.android.R
import com.obvador.app.platform.data.memory.model.MemoryCountryConfig
import com.obvador.app.platform.data.memory.model.MemoryCountryConfigJsonAdapter
import com.obvador.app.platform.domain.models.CountryConfig
import com.obvador.app.platform.domain.models.CountryConfigJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The countries the app is published in (the app's local config, res/raw/country_configs) and the
 * one the user shops in: the chosen one, else the country of this build's app id.
 */
class CountryConfigUseCase(private val context: Context, private val moshi: Moshi) {

    /**
     * Looked up on each access rather than kept.
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    fun countries(): List<CountryConfig> {
        // The resource is read and parsed again on each call.
        val json = context.resources.openRawResource(R.raw.country_configs).bufferedReader().use { it.readText() }
        val type = Types.newParameterizedType(List::class.java, CountryConfig::class.java)
        // A JSON null gives an empty list.
        return moshi.adapter<List<CountryConfig>>(type).fromJson(json).orEmpty()
    }

    /** The current country. */
    operator fun invoke(): CountryConfig {
        // A stored value that parses to null falls through to the build's defaults.
        preferences.getString(CURRENT_KEY, null)?.let { json ->
            MemoryCountryConfigJsonAdapter(moshi).fromJson(json)?.let { return it.toDomain() }
        }
        val countries = countries()
        val appId = context.resources.getInteger(R.integer.poq_app_id)
        // With app id 7 and no country of app id 7 in the list, the first country is used; an
        // empty list gives CountryConfig.default.
        return countries.firstOrNull { it.appId == appId } ?: countries.firstOrNull() ?: CountryConfig.default
    }

    fun isChosen(): Boolean = preferences.contains(CURRENT_KEY)

    /** Makes [country] the current one; the app starts again under it. */
    fun select(country: CountryConfig) {
        val memory = MemoryCountryConfig(
            country.id, country.appId, country.appIdentifier, country.versionCode, country.countryName,
            country.countryIsoCode, country.currencySign, country.currencyCode, country.locale, country.myAccountEnabled
        )
        // apply writes in the background, but the in-memory preferences hold the new value at
        // once, so a following invoke already returns it.
        preferences.edit().putString(CURRENT_KEY, MemoryCountryConfigJsonAdapter(moshi).toJson(memory)).apply()
    }

    /**
     * Missing fields become 0, false or empty strings; id and locale are passed as they are.
     */
    private fun MemoryCountryConfig.toDomain() = CountryConfig(
        id, appId ?: 0, appIdentifier.orEmpty(), versionCode.orEmpty(), countryName.orEmpty(), countryIsoCode.orEmpty(),
        currencySign.orEmpty(), currencyCode.orEmpty(), locale, myAccountEnabled ?: false
    )

    private companion object {
        const val CURRENT_KEY = "currentCountryConfig"
    }
}

/*
 * Holds per-country app settings read by Moshi; every property has a default, so an absent JSON
 * key keeps its default.
 */
package com.obvador.app.platform.domain.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryConfig(
        val id: String? = null,
        val appId: Int = 0,
        val appIdentifier: String = "",
        val versionCode: String = "",
        val countryName: String = "",
        val countryIsoCode: String = "",
        val currencySign: String = "",
        val currencyCode: String = "",
        val locale: String? = null,
        val myAccountEnabled: Boolean = false
) {
    companion object {

        /**
         * Built only from the constructor defaults: null id and locale, appId 0, empty strings and
         * a false flag.
         */
        val default = CountryConfig()
    }
}

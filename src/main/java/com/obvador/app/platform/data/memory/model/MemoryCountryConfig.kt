/*
 * Country and app settings held in memory. Every field is nullable and mutable, and Moshi's
 * generated adapter maps the class to and from JSON.
 */
package com.obvador.app.platform.data.memory.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class MemoryCountryConfig(
    var id: String?,
    var appId: Int?,
    var appIdentifier: String?,
    var versionCode: String?,
    var countryName: String?,
    var countryIsoCode: String?,
    var currencySign: String?,
    var currencyCode: String?,
    var locale: String?,
    var myAccountEnabled: Boolean?
)

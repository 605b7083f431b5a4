package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Local data class for [AppStyle] font families.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleFontFamilies(val body: LocalAppStyleFontFamily, val header: LocalAppStyleFontFamily)

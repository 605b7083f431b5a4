package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the font names of one family within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleFontFamily(
    val bold: String,
    val regular: String,
    val semibold: String
)

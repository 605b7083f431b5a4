package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores one color of the json with its base, darker and lighter shades.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleColor(
    val base: String,
    val darker: String,
    val lighter: String
)

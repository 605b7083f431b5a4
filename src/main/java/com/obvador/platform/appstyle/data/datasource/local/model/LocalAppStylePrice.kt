package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the price configuration within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStylePrice(
    val fontDecoration: String?,
    val label: LocalAppStyleLabel
)

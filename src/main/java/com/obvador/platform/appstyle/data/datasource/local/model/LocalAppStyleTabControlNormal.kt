package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the tab normal control within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleTabControlNormal(
    val pageColor: String,
    val selectedPageColor: String
)

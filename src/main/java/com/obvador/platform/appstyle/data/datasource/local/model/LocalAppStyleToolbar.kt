package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the toolbar within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleToolbar(
    val backgroundColor: String
)

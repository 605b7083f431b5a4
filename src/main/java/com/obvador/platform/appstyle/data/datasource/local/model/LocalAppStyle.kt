package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Root of the app style json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyle(
    val data: LocalAppStyleData
)

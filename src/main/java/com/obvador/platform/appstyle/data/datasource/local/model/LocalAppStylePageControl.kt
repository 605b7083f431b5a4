package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the page control within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStylePageControl(
    val normal: LocalAppStyleTabControlNormal
)

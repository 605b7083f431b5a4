package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the tab control within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleTabControl(
    val label: LocalAppStyleLabel,
    val selectedLabel: LocalAppStyleLabel
)

package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the promotion bar configuration within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStylePromotionBar(
    val backgroundColor: String,
    val label: LocalAppStyleLabel
)

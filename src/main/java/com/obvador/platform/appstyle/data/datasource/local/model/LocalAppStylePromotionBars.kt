package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores pair of promotion bars configuration within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStylePromotionBars(
    val primary: LocalAppStylePromotionBar,
    val secondary: LocalAppStylePromotionBar
)

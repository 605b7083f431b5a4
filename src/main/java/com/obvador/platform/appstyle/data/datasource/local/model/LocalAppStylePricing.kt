package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the pricing configuration within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStylePricing(
    val normal: LocalAppStylePrice,
    val discounted: LocalAppStylePrice,
    val previous: LocalAppStylePrice
)

package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [NetworkSearchPredictionCategory] model for category in the predictive search of the products
 *
 * @property id of the category
 * @property title of the category
 * @property deeplinkUrl of the category
 * @property parent of the category
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchPredictionCategory(
    val id: String?,
    val title: String?,
    @Json(name = "deeplinkURL") val deeplinkUrl: String?,
    val parent: NetworkSearchPredictionCategory?
)

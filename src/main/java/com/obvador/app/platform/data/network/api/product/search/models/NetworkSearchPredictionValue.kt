package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [NetworkSearchPredictionValue] model for category in the predictive search of the products
 *
 * @property categoryId of the category
 * @property title of the category
 * @property deeplinkUrl of the category
 * @property parentCategoryTitle of the category
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchPredictionValue(
    val categoryId: String?,
    val title: String?,
    @Json(name = "deeplinkURL") val deeplinkUrl: String?,
    val parentCategoryTitle: String?
)

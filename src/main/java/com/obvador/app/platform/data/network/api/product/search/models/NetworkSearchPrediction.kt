package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonClass

/**
 * [NetworkSearchPrediction] model for the prediction predictive of the products
 *
 * @property categories of the search predictions
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchPrediction(
    val categories: List<NetworkSearchPredictionCategory>?
)

package com.obvador.app.platform.data.network.api.product.search.models

import com.squareup.moshi.JsonClass

/**
 * [NetworkSearchPredictionV1] model for the prediction predictive of the products v1
 *
 * @property value of the search predictions
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchPredictionV1(
    val value: List<NetworkSearchPredictionValue>?
)

package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Holds the Network fields for the list of rewards.
 */
@JsonClass(generateAdapter = true)
data class NetworkRewards(
    val rewards: List<NetworkReward>?,
    val customData: Map<String, Any>?
)

package com.obvador.app.client.data.network.models.account

import com.squareup.moshi.JsonClass

/**
 * HotTopic Network account Update Epsilon address request.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkUpdateEpsilonRequest(
    val addresses: List<NetworkEpsilonAddress>
)

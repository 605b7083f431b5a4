package com.obvador.app.client.data.network.models.account

import com.squareup.moshi.JsonClass

/**
 * HotTopic Network account Create Epsilon request.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkCreateEpsilonRequest(
    val firstName: String? = null,
    val lastName: String? = null,
    val emailAddress: String? = null,
    val phoneNumber: String? = null,
    val birthDate: String? = null,
    val addresses: List<NetworkEpsilonAddress>
)

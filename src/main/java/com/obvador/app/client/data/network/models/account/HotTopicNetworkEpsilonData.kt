package com.obvador.app.client.data.network.models.account

import com.squareup.moshi.JsonClass

/**
 * HotTopic Network account Epsilon Data.
 *
 * @param profileId profile id for hot topic.
 * @param cardNumber card number for profile.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkEpsilonData(
    val profileId: String,
    val cardNumber: String
)

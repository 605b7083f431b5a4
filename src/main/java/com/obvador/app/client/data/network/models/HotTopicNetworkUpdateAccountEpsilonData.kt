/*
 * Moshi model with a required profile id and card number for account updates.
 */
package com.obvador.app.client.data.network.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkUpdateAccountEpsilonData(
        val profileId: String,
        val cardNumber: String
)

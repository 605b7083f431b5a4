/*
 * Holds four required contact strings as a JSON model whose Moshi adapter is generated at build
 * time.
 */
package com.obvador.app.client.data.network.models.account.register

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkPostAccountLookup(
    val firstName: String,
    val lastName: String,
    val emailAddress: String,
    val phoneNumber: String
)

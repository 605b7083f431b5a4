/*
 * Moshi model for address validation: a match flag, suggested addresses as strings and a prompt,
 * each nullable.
 */
package com.obvador.app.client.data.network.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkValidateAddressData(
    val suggestedAddresses: List<String>?,
    val match: Boolean?,
    val prompt: String?
)

/*
 * Holds one postal address for Moshi to read or write, with every field nullable and defaulting to
 * null.
 */
package com.obvador.app.client.data.network.models.account

import com.squareup.moshi.JsonClass

/**
 * isPreferred is a nullable Boolean, so a missing value stays distinct from false.
 */
@JsonClass(generateAdapter = true)
data class NetworkEpsilonAddress(
    val city: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val countryCode: String? = null,
    val stateCode: String? = null,
    val postalCode: String? = null,
    val isPreferred: Boolean? = null
)

/*
 * Mirrors the loyalty JSON object: personal fields, two point counters, a nested address, a tier
 * list and free-form customData. Every property is nullable, so absent keys simply yield null, and
 * dateOfBirth stays an unparsed string.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLoyalty(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val dateOfBirth: String?,
    val email: String?,
    val phoneNumber: String?,
    val address: NetworkAddress?,
    val isActive: Boolean?,
    val totalPoints: Int?,
    val redeemablePoints: Int?,
    val tiers: List<NetworkTierInfo>?,
    val barcodeNumber: String?,
    val customData: Map<String, Any?>?
)

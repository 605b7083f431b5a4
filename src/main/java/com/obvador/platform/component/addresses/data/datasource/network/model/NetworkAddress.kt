/*
 * Holds one address as it is sent over the network. Every field is nullable, so a payload missing
 * any key still decodes, and the JsonClass annotation makes Moshi use a generated adapter.
 */
package com.obvador.platform.component.addresses.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAddress(
    val id: String?,
    val salutation: String?,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val phoneNumber: String?,
    val email: String?,
    val country: String?,
    val countryCode: String?,
    val state: String?,
    val stateCode: String?,
    val city: String?,
    val postCode: String?,
    val address1: String?,
    val address2: String?,
    val isDefault: Boolean?,
    val customData: Any?,
)

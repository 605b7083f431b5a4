/*
 * Models an address as a JSON object with a Moshi-generated adapter, and all eleven of its
 * properties can be reassigned after construction.
 */
package com.obvador.app.client.data.network.models.addressbook

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkAddress(
    var externalAddressId: String?,
    var isDefaultBilling: Boolean?,
    var firstName: String?,
    var lastName: String?,
    var address1: String?,
    var address2: String?,
    var city: String?,
    var state: String?,
    var country: String?,
    var postCode: String?,
    var phone: String?
)

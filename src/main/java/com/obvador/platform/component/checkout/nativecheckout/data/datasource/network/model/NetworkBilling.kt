/*
 * Holds billing data read from JSON: an optional address and a customData value that can be any
 * JSON shape.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkBilling(
    val address: NetworkAddress?,
    val customData: Any?
)

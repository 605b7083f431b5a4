/*
 * Holds the JSON body that sends a shipping address; every field is optional.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSetShippingAddressRequest(
    val country: String?,
    val state: String?,
    val city: String?,
    val postCode: String?,
    val customData: Map<String, Any?>?
)

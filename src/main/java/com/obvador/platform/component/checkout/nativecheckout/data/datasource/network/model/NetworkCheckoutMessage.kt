/*
 * Holds one checkout message: an optional id, its text and a free-form customData map.
 */
package com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCheckoutMessage(
    val id: String?,
    val text: String?,
    val customData: Map<String, Any?>?
)

/*
 * Holds the JSON body that selects a shipping method by its required id.
 */
package com.obvador.platform.component.checkout.express.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkSetShippingMethodRequest(
    val id: String,
    val customData: Map<String, Any?>?
)

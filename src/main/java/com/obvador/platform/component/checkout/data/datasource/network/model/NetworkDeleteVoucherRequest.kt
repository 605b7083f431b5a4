/*
 * Moshi-generated JSON body that carries one required id and an optional map of extra fields.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDeleteVoucherRequest(
    val id: String,
    val customData: Map<String, Any>?
)

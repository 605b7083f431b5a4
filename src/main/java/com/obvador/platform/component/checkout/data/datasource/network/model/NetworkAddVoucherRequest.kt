/*
 * Carries a voucher code and an untyped customData map; both fields may be null.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAddVoucherRequest(
    val code: String?,
    val customData: Map<String, Any>?
)

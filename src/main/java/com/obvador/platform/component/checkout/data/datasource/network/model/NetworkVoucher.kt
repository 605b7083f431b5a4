/*
 * Moshi JSON model of a voucher with its code, status, extra data and the NetworkPromotion entries
 * it carries. Any field may be null.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkVoucher(val id: String?,
    val code: String?,
    val promotions: List<NetworkPromotion>?,
    val status: String?,
    val customData: Map<String, Any>?
)

package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Holds the Network fields for the reward with details.
 */
@JsonClass(generateAdapter = true)
data class NetworkReward(
    val id: String?,
    val title: String?,
    val description: String?,
    val amount: Int?,
    val isExpired: Boolean?,
    val isApplied: Boolean?,
    val voucherCode: String?,
    val expiryDate: String?,
    val barcodeNumber: String?,
    val customData: Map<String, Any>?
)

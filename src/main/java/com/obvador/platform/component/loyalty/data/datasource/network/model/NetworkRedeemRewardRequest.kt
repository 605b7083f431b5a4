package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Holds the Network fields for the redeem reward request.
 */
@JsonClass(generateAdapter = true)
data class NetworkRedeemRewardRequest(
    val voucherCode: String?,
    val rewardId: String?,
    val amount: Int?,
    val customData: Map<String, Any>?
)

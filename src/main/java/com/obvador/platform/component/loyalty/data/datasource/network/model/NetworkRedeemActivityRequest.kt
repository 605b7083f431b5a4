package com.obvador.platform.component.loyalty.data.datasource.network.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Holds the Network fields for the redeem activity request.
 */
@Keep
@JsonClass(generateAdapter = true)
data class NetworkRedeemActivityRequest(
    val customerId: String?,
    val activityId: String?,
    val activityName: String?,
    val rewardPoints: Int?,
    val customData: Map<String, Any>?
)

/*
 * Request body in which loyaltyInfo is required and non-null, and only customData may be null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWalletLoyaltyCardRequest(
    val loyaltyInfo: NetworkLoyalty,
    val customData: Map<String, Any>?
)

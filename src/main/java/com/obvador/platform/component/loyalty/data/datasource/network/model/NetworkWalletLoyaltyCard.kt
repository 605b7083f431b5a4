/*
 * Carries a wallet card token and optional extra data, both nullable.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWalletLoyaltyCard(
    val token: String?,
    val customData: Map<String, Any>?
)

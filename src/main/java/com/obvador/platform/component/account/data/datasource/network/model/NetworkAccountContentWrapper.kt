/*
 * Top-level body of the account content call, bundling content entries, profile, loyalty data and
 * slot content; each part, each list and each list item may be null.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.obvador.platform.component.loyalty.data.datasource.network.model.NetworkLoyalty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NetworkAccountContentWrapper(
    val content: List<NetworkAccountContent?>?,
    val profile: NetworkProfile?,
    val loyaltyInfo: NetworkLoyalty?,
    val slotContent: List<NetworkSlotResponse?>?
)

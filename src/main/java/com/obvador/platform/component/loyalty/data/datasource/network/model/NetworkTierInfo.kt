/*
 * Holds one loyalty tier's name, point counts, entry and expiry dates and extra key-value data,
 * all nullable.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkTierInfo(
    val name: String?,
    val points: Int?,
    val entryDate: String?,
    val expirationDate: String?,
    val pointsNeededToReach: Int?,
    val pointsNeededToMaintain: Int?,
    val customData: Map<String, Any>?
)

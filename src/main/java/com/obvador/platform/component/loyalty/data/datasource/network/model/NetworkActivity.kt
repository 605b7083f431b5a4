/*
 * Mirrors one activity's JSON object with every property nullable, so a missing or null key leaves
 * that property null; expiryDate stays an unparsed string.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkActivity(
    val id: String?,
    val title: String?,
    val description: String?,
    val expiryDate: String?,
    val isExpired: Boolean?,
    val isApplied: Boolean?,
    val voucherCode: String?,
    val points: Int?,
    val link: String?,
    val imageUrl: String?,
    val customData: Map<String, Any?>?
)

/*
 * Moshi JSON model of a promotion with its id, name, message and extra data. Every field is
 * nullable, so a missing key reads as null.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPromotion(
    val id: String?,
    val name: String?,
    val message: String?,
    val customData: Map<String, Any>?
)

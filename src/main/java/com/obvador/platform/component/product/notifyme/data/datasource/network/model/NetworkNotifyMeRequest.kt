/*
 * Request body for the notify-me call; productId and variantId are required, and every other field
 * may be null.
 */
package com.obvador.platform.component.product.notifyme.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkNotifyMeRequest(
    val email: String?,
    val marketing: Boolean?,
    val productId: String,
    val variantId: String,
    val customData: Map<String, Any>?
)

/*
 * One checkout order line (id, quantity, description, price) that Moshi maps to and from JSON.
 */
package com.obvador.app.platform.data.analytics.facebook.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacebookAnalyticsWebCheckoutOrderItem(
    val id: String,
    val quantity: Int,
    val description: String,
    val price: Float,
)

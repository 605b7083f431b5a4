/*
 * Pairs a checkout add-to-cart request with analytics details and a free-form custom map.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddToCartRequest
import com.squareup.moshi.JsonClass

/**
 * All fields are nullable, so absent JSON keys become null.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionAddToCart(
    val request: NetworkAddToCartRequest?,
    val analytics: NetworkDynamicActionAddToCartAnalytics?,
    val customData: Map<String, Any>?
)

/*
 * Public model with three nullable parts: a request, an analytics object and customData. Each part
 * is left null when its JSON key is absent.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkUpdateCartItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionUpdateCart(
    val request: NetworkUpdateCartItem?,
    val analytics: NetworkDynamicActionUpdateCartAnalytics?,
    val customData: Map<String, Any>?
)

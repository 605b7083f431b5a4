/*
 * Moshi JSON body for a cart update. It holds a required list of item changes and optional extra
 * data for the whole request.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUpdateCart(
    val items: List<NetworkUpdateCartItem>,
    val customData: Map<String, Any>?
)

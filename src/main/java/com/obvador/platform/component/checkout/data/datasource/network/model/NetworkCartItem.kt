/*
 * Holds one cart line as read from the server, and every field is nullable. availableShipmentTypes
 * maps string keys to NetworkCartItemShipmentType entries, and customData keeps any JSON object
 * without typed checks.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCartItem(
    val brand: String?,
    val color: String?,
    val id: String?,
    val productId: String?,
    val listingId: String?,
    val title: String?,
    val thumbnailUrl: String?,
    val quantity: Int?,
    val variantId: String?,
    val variantName: String?,
    val price: NetworkPrice?,
    val total: NetworkPrice?,
    val promotions: List<NetworkPromotion>?,
    val shipmentType: String?,
    val availableShipmentTypes: Map<String, NetworkCartItemShipmentType>?,
    val isInStock: Boolean?,
    val customData: Map<String, Any>?
)

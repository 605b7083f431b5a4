/*
 * Pairs a cart item's store and stock information with free-form custom data for one shipment
 * option.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCartItemShipmentType(
        val store: NetworkCartItemStoreInfo?,
        val stock: NetworkStock?,
        val customData: Map<String, Any>?)

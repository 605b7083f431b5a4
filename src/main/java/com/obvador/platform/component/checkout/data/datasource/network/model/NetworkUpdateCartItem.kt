/*
 * One item change inside a cart update: the item id, quantity, deleted flag, shipment type, store
 * and extra data. Each field is optional, so a missing JSON key decodes to null.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUpdateCartItem(
    val cartItemId: String?,
    val quantity: Int?,
    val deleted: Boolean?,
    val shipmentType: String?,
    val storeId: String?,
    val customData: Map<String, Any>?
)

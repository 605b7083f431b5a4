package com.obvador.platform.component.checkout.order.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable; customData is untyped and decodes as plain lists and maps.
 */
@JsonClass(generateAdapter = true)
data class NetworkOrderItem(
    val productId: String?,
    val id: String?,
    val brand: String?,
    val title: String?,
    val image: String?,
    val price: NetworkPrice?,
    val totalPrice: NetworkPrice?,
    val quantity: Int?,
    val forms: List<NetworkFormList>?,
    val customData: Map<String, Any>?
)

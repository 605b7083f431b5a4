package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonClass

/**
 * Stock model
 *
 * @property available Indicates if the stock is available
 * @property lowOnStock Indicates if the stock is low
 * @property maxOrderableQuantity The max quantity orderable
 * @property quantity The quantity available
 * @property leadTime The estimated lead time
 * @property customData Custom data for the stock
 */
@JsonClass(generateAdapter = true)
data class NetworkStock(
    val available: Boolean?,
    val lowOnStock: Boolean?,
    val maxOrderableQuantity: Int?,
    val quantity: Int?,
    val leadTime: String?,
    val customData: Map<String, Any>?,
)

/*
 * Holds one order item as received from the network. The JsonClass annotation asks Moshi to
 * provide an adapter for it.
 */
package com.obvador.app.platform.data.network.api.order.models

import com.squareup.moshi.JsonClass

/**
 * Network DTO of the order item
 */
@JsonClass(generateAdapter = true)
open class NetworkOrderItem {
    /**
     * Numeric fields start at 0 and text fields at null, so a newly created item reads 0 for
     * numbers until they are set.
     */
    var id: Int? = 0
    var productID: Int? = 0
    var productTitle: String? = null
    var sku: String? = null
    var price: Float? = 0f
    var vatAmount: Float? = 0f
    var quantity: Int? = 0
    var productSizeID: Int? = 0
    var size: String? = null
    var colorGroupId: String? = null
    var mpnCode: String? = null
    var eanCode: String? = null
    var externalID: String? = null
    var note: String? = null
}

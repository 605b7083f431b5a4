/*
 * Order data inside the start response: an item list that defaults to null and an orderId that
 * defaults to 0.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import androidx.annotation.Keep
import com.obvador.app.platform.data.network.api.order.models.NetworkOrderItem
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal open class NetworkOrderCartTransfer {

    var items: List<NetworkOrderItem>? = null
    var orderId: Int? = 0

}

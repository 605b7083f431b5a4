/*
 * Completion request body. The numeric fields start at zero and externalOrderId starts at null,
 * and all five accept null.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal open class NetworkEndCartTransfer {

    var deliveryCost: Float? = 0F
    var externalOrderId: String? = null
    var orderId: Int? = 0
    var totalPrice: Float? = 0F
    var voucherAmount: Float? = 0F

}

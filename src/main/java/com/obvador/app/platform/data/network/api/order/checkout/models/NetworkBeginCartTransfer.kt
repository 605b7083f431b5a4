/*
 * Holds the decoded start-checkout response: a body, cookies, headers, an HTTP method and a URL,
 * plus order data and two script strings. Every property is mutable and starts as null, and the
 * adapter keeps that null for any key missing from the JSON.
 */
package com.obvador.app.platform.data.network.api.order.checkout.models

import androidx.annotation.Keep
import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.obvador.app.platform.data.network.api.order.models.NetworkHeader
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal open class NetworkBeginCartTransfer {

    var body: String? = null
    var cookies: List<NetworkCookie>? = null
    var headers: List<NetworkHeader>? = null
    var httpMethod: String? = null
    var order: NetworkOrderCartTransfer? = null
    var orderCostTrackingJs: String? = null
    var orderNumberTrackingJs: String? = null
    var url: String? = null

}

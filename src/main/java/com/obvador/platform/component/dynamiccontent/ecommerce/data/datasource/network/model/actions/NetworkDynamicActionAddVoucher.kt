/*
 * Wraps a checkout add-voucher request and a free-form custom map; unlike the cart and wishlist
 * actions, it has no analytics.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddVoucherRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionAddVoucher(
    val request: NetworkAddVoucherRequest?,
    val customData: Map<String, Any>?
)

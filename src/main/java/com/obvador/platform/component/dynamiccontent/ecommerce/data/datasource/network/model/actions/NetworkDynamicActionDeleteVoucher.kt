/*
 * Identifies the voucher to remove by a plain id string, with delete-specific analytics and a
 * custom map.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionDeleteVoucher(
    val id: String?,
    val analytics: NetworkDynamicActionDeleteVoucherAnalytics?,
    val customData: Map<String, Any>?
)

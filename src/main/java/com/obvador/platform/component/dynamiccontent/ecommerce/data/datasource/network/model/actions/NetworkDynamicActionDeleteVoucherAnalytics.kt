/*
 * Holds a nullable code and customData read from JSON. Moshi converts it through the same-named
 * class ending in JsonAdapter.
 */
package com.obvador.platform.component.dynamiccontent.ecommerce.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkDynamicActionDeleteVoucherAnalytics(
    val code: String?,
    val customData: Map<String, Any>?
)

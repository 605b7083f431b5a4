/*
 * Holds one listing entry; the JSON key "id" fills listingId, and every field is null when its key
 * is missing.
 */
package com.obvador.platform.component.barcode.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkProductDetailIds(
    @Json(name = "id") val listingId: String?,
    val productId: String?,
    val name: String?,
    val customData: Map<String, Any>?
)

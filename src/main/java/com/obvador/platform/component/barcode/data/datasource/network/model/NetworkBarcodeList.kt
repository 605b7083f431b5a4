/*
 * Wraps the list found under the JSON key "listings"; that list is null when the key is missing.
 */
package com.obvador.platform.component.barcode.data.datasource.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkBarcodeList(
    @Json(name = "listings") val productDetailIdsList: List<NetworkProductDetailIds>?
)

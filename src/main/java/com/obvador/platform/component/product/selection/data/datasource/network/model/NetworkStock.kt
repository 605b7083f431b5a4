/*
 * Stock figures for a product selection; every field is nullable, so any may be absent or null in
 * JSON.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NetworkStock(
    val available: Boolean?,
    val lowOnStock: Boolean?,
    val maxOrderableQuantity: Int?,
    val quantity: Int?
)

/*
 * Holds the optional product, listing and variant identifiers and a free-form custom data map, all
 * read from JSON.
 */
package com.obvador.platform.component.product.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProductDetailIds(
    val productId: String?,
    val listingId: String?,
    val variantId: String?,
    val customData: Map<String, @JvmSuppressWildcards Any>?
)

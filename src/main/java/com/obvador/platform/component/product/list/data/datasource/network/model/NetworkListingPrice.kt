package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Representation of the price information of a listing.
 */
@JsonClass(generateAdapter = true)
data class NetworkListingPrice(
    val now: NetworkPriceRange?,
    val was: NetworkPriceRange?,
    val customData: Map<String, Any>?
)

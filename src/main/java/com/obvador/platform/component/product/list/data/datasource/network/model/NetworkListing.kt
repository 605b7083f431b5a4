package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonClass

/**
 * Representation of the information of a listing.
 */
@JsonClass(generateAdapter = true)
data class NetworkListing(
    val id: String?,
    val productId: String?,
    val analyticsId: String?,
    val brand: String?,
    val name: String?,
    val priceRange: NetworkListingPrice?,
    val promotions: NetworkPromotion?,
    val reviews: NetworkReview?,
    val forms: List<NetworkFormList>?,
    val variantGroups: List<NetworkVariantGroup>?,
    val customData: Map<String, Any>?
)

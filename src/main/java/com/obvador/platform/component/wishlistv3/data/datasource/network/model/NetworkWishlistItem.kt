package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.squareup.moshi.JsonClass

/**
 * This class should model the backend response body.
 */
@JsonClass(generateAdapter = true)
data class NetworkWishlistItem(
    /**
     * Optional. The wishlist product identifier.
     */
    val id: String?,
    /**
     * Optional. The wishlist item meta.
     */
    val meta: NetworkWishlistMeta?,
    /**
     * Optional. The wishlist item detail.
     */
    val details: NetworkDetail?,
    /**
     * Optional. The product review.
     */
    val review: NetworkReview?,
    /**
     * Optional. The product promotion.
     */
    val promotion: NetworkPromotion?,
    /**
     * Optional. The product forms entity.
     */
    val forms: List<NetworkFormList>?,
    /**
     * Optional. The wishlist item variants
     */
    val variants: Map<String, NetworkWishlistVariant>?,
    /**
     * Optional. The wishlist item custom data, a map with string keys and values of any type.
     */
    val customData: Map<String, Any?>?
)

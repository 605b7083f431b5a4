package com.obvador.platform.component.product.list.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonClass

/**
 * Network representation of the product listing variant group.
 *
 * @property [formVariationIds] The identifiers of the variables that make up the group of variants.
 * @property [images] The set of images to represent the variant group.
 * @property [name] The name to be displayed as a representation of the variation group.
 * @property [priceRange] The price range of the group of variants.
 * @property [stock] The stock availability of the group of variants.
 * @property [storeStock] The store stock availability of the group of variants.
 * @property [customData] The custom data of the group of variants.
 *
 */
@JsonClass(generateAdapter = true)
data class NetworkVariantGroup(
    val formVariationIds: List<String>?,
    val images: List<String>?,
    val name: String?,
    val priceRange: NetworkListingPrice?,
    val stock: NetworkStock?,
    val storeStock: NetworkStock?,
    val customData: Map<String, Any>?
)

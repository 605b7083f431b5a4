package com.obvador.platform.uicomponents.productcard.model

import com.obvador.platform.model.Type

/** A product as a card in a carousel or list: ids, name, images and the price as shown. */
data class ProductCardModel(
    val productId: String,
    val listingId: String?,
    val externalId: String?,
    val productName: String,
    val images: List<String>,
    val price: String?,
    val sku: String? = null,
    val type: Type = Type.Default
)

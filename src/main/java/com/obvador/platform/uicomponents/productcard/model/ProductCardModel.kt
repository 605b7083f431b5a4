package com.obvador.platform.uicomponents.productcard.model

import androidx.compose.ui.graphics.Color
import com.obvador.platform.model.Type

/**
 * A product as a card in a carousel or list: ids, name, images and the price as shown; the star
 * rating and the stock labels when the source gives them.
 */
data class ProductCardModel(
    val productId: String,
    val listingId: String?,
    val externalId: String?,
    val productName: String,
    val images: List<String>,
    val price: String?,
    val sku: String? = null,
    val type: Type = Type.Default,
    val rating: Rating? = null,
    val stockStatus: String? = null,
    val stockTitle: String? = null,
    val stockSubtitle: String? = null,
) {
    /** An average rating out of 5 and the colour of its stars. */
    data class Rating(val value: Float, val starColor: Color)
}

package com.obvador.platform.component.product.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Identifies the product a product detail screen shows: by its product [id] alone, or as an
 * item of a listing.
 */
sealed class ProductDetailIds : Parcelable {
    abstract val id: String

    @Parcelize
    data class Id(override val id: String) : ProductDetailIds()

    @Parcelize
    data class Item(override val id: String, val listingId: String?) : ProductDetailIds()
}

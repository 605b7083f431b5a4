package com.obvador.app.platform.domain.models

/**
 * The price of a product: one price, regular or on sale, or a range over its variants shown by
 * its lowest ([Ranged.Min]) or highest ([Ranged.Max]) value.
 */
sealed class ProductPricing {

    sealed class Single : ProductPricing() {
        abstract val price: Float

        data class Regular(override val price: Float) : Single()

        data class Sale(override val price: Float, val originalPrice: Float) : Single()
    }

    sealed class Ranged : ProductPricing() {
        abstract val range: Range

        data class Min(override val range: Range) : Ranged()

        data class Max(override val range: Range) : Ranged()
    }

    /**
     * One end of a price range; [isSale] tells whether that price is a sale price.
     */
    data class Range(val value: Float, val isSale: Boolean)
}

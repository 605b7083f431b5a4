package com.obvador.platform.model

/** What is known of the product to add: a chosen variant, or nothing yet ([Default]: its details are requested). */
sealed class ProductDetailInfo {
    class Default : ProductDetailInfo()
    data class Variant(val variantId: String) : ProductDetailInfo()
}

/*
 * Holds a product's price, whose amount may be absent.
 */
package com.obvador.app.platform.domain.product.models

/** A product's price. */
data class ProductPrice(val amount: Double?) {
    companion object {
        fun create(amount: Double? = null) = ProductPrice(amount)
    }
}

package com.obvador.app.platform.domain.product.models

/** A product as the wishlist shows it: known by its product id and, in a listing, its listing id. */
data class Product(
    val id: String,
    val listingId: String? = null,
    val name: String? = null,
    val brand: String? = null,
    val price: ProductPrice? = null
)

package com.obvador.platform.view.addtowishlistv3.model

/**
 * The item that an add-to-wishlist view adds or removes.
 */
data class AddToWishlistDTO(
    val productId: String,
    val listingId: String? = null,
    val variantId: String? = null,
    val productName: String? = null
)

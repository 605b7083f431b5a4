package com.obvador.platform.view.addtowishlistv3.model

/** The product (and, when chosen, its variant) that a wishlist button adds or removes. */
data class AddToWishlistDTO(val productId: String, val listingId: String?, val variantId: String?)

package com.obvador.platform.favouriteview.model

/** A product that can be kept as a favourite (in the wishlist). */
data class FavouriteItem(
    val id: String,
    val brand: String?,
    val name: String?,
    val price: Double?
)

package com.obvador.wishlist

/** Binding variables of the wishlist layout. */
object WishListConstants {
    /** The layout's view model variable. */
    const val bagCountId = 1
}

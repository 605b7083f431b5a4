package com.obvador.wishlist

/** Binding variables of the wishlist layout. */
object WishListConstants {
    /** The layout's view model variable. */
    const val viewModelId = 1
}

package com.obvador.wishlist

import com.hottopic.android.R

/** Layouts of the wishlist screens. */
object WishListResourceIds {
    @JvmField val shimmerLayout = R.layout.shimmer_wishlist
}

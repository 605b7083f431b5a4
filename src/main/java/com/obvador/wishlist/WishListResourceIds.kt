/*
 * Holds the wishlist's layout resource ids; @JvmField exposes them to Java code as static fields.
 */
package com.obvador.wishlist

import com.hottopic.android.R

/** Layouts of the wishlist screens. */
object WishListResourceIds {
    @JvmField val shimmerLayout = R.layout.shimmer_wishlist
    @JvmField val activityWishList = R.layout.activity_wish_list
    /**
     * layout and wishlistView hold the same id, so either name reaches wishlist_view.
     */
    @JvmField val layout = R.layout.wishlist_view
    @JvmField val headerWishList = R.layout.header_wish_list
    @JvmField val itemWishList = R.layout.item_wish_list
    @JvmField val itemWishListContent = R.layout.item_wish_list_content
    @JvmField val wishlistView = R.layout.wishlist_view
}

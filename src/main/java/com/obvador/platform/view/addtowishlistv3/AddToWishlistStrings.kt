/*
 * String resource ids for the heart's content description: one for an item in the wishlist, one
 * for an item not in it.
 */
package com.obvador.platform.view.addtowishlistv3

import com.hottopic.android.R

/** Strings of the add-to-wishlist views. */
object AddToWishlistStrings {
    @JvmField val addedContentDescription = R.string.add_to_wishlist_added_description
    @JvmField val notAddedContentDescription = R.string.add_to_wishlist_not_added_description
}

/*
 * String resource ids of the wishlist's confirmations: a title and a message for clearing all
 * items and for removing one item, plus the yes and no button texts.
 */
package com.obvador.wishlist

import com.hottopic.android.R

/** Texts of the wishlist confirmations. */
object WishListStrings {
    @JvmField val clearAllTitle = R.string.wishlist_clear_all_title
    @JvmField val clearAllMessage = R.string.wishlist_clear_all_message
    @JvmField val removeItemTitle = R.string.wishlist_remove_item_title
    @JvmField val removeItemMessage = R.string.wishlist_remove_item_message
    @JvmField val positiveButton = R.string.wishlist_confirm_yes
    @JvmField val negativeButton = R.string.wishlist_confirm_no
}

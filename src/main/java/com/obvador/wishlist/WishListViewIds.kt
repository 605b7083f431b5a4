/*
 * View ids inside the wishlist screens: the fragment container, the empty, error and loading state
 * views, the swipe-to-refresh layout and the list.
 */
package com.obvador.wishlist

import com.hottopic.android.R

/** Views of the wishlist screens. */
object WishListViewIds {
    @JvmField val fragmentContainer = R.id.fragment_container
    @JvmField val emptyScreen = R.id.wishlist_empty_screen
    @JvmField val errorScreen = R.id.wishlist_error_screen
    @JvmField val loadingScreen = R.id.wishlist_loading_screen
    @JvmField val swipeRefreshLayout = R.id.wishlist_swipe_refresh
    @JvmField val recyclerView = R.id.wishlist_recycler_view
}

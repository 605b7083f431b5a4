/*
 * Sets a fragment's wishlist manager field directly, so the manager can be supplied from outside
 * the fragment.
 */
package com.calvafen.mobile.consumer.wishlist;

import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

public final class WishlistFragmentInjector {
    public static void injectProductWishListFacade(WishlistFragment instance, WishlistManager productWishListFacade) {
        instance.productWishListFacade = productWishListFacade;
    }
}

/*
 * Assigns a wishlist manager straight into a ProductWishlistActivity's package-visible field, the
 * same one its onCreate otherwise fills through Dagger.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

public final class WishlistInjector {

    public static void injectProductWishListFacade(
                        ProductWishlistActivity productWishListActivity,
                        WishlistManager productWishListFacade) {
        productWishListActivity.productWishListFacade = productWishListFacade;
    }
}

/*
 * Writes the given WishlistManager straight into a WishlistFragment's productWishListFacade field,
 * which must be reachable from this package.
 */
package com.calvafen.mobile.consumer.wishlist;

import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

/**
 * Sets the injected fields of WishlistFragment.
 */
public final class WishlistFragmentMembersInjector {
  public static void injectProductWishListFacade(WishlistFragment instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }
}

/*
 * Lets the dependency injector assign a WishlistManager to ProductWishlistActivity's
 * productWishListFacade field, directly and with no null check.
 */
package com.calvafen.mobile.consumer.ui.wishlist;

import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;

/**
 * Sets the injected fields of ProductWishlistActivity.
 */
public final class ProductWishlistActivityMembersInjector {
  public static void injectProductWishListFacade(ProductWishlistActivity instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }
}

package com.calvafen.mobile.consumer.wishlist;

import com.calvafen.mobile.consumer.v2.domain.facade.wishlist.ProductWishListFacade;

/**
 * Sets the injected fields of WishlistFragment.
 */
public final class WishlistFragmentMembersInjector {
  public static void injectProductWishListFacade(WishlistFragment instance, ProductWishListFacade productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }
}

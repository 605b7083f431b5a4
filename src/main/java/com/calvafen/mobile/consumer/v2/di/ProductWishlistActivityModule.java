/*
 * Declares the injector type for ProductWishlistActivity: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;

import dagger.android.AndroidInjector;

public abstract class ProductWishlistActivityModule {
  public interface ProductWishlistActivitySubcomponent extends AndroidInjector<ProductWishlistActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductWishlistActivity> {}
  }
}

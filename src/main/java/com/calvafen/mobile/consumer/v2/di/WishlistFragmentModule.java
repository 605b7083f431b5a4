/*
 * Declares an AndroidInjector subinterface for WishlistFragment, with an abstract Builder from
 * which its injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.AndroidInjector;

public abstract class WishlistFragmentModule {
  public interface WishlistFragmentSubcomponent extends AndroidInjector<WishlistFragment> {
    abstract class Builder extends AndroidInjector.Builder<WishlistFragment> {}
  }
}

package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.wishlist.WishlistFragment;

import dagger.android.b;

public abstract class WishlistFragmentModule {
  public interface WishlistFragmentSubcomponent extends b<WishlistFragment> {
    /**
     * Nested in an interface, Builder is implicitly public and static.
     */
    abstract class Builder extends b.a_2<WishlistFragment> {}
  }
}

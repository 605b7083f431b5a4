package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.wishlist.ProductWishlistActivity;

import dagger.android.b;

public abstract class ProductWishlistActivityModule {
  public interface ProductWishlistActivitySubcomponent extends b<ProductWishlistActivity> {
    /**
     * Both type arguments name ProductWishlistActivity, tying subcomponent and builder together.
     */
    abstract class Builder extends b.a_2<ProductWishlistActivity> {}
  }
}

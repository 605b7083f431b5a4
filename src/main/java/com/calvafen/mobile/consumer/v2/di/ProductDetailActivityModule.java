/*
 * Declares an AndroidInjector subinterface for ProductDetailActivity, with an abstract Builder
 * from which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.ProductDetailActivity;

import dagger.android.AndroidInjector;

public abstract class ProductDetailActivityModule {
  public interface ProductDetailActivitySubcomponent extends AndroidInjector<ProductDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductDetailActivity> {}
  }
}

package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;

import dagger.android.b;

public abstract class ProductBundleActivityModule {
  public interface ProductBundleActivitySubcomponent extends b<ProductBundleActivity> {
    /**
     * Both type arguments name ProductBundleActivity, tying subcomponent and builder together.
     */
    abstract class Builder extends b.a_2<ProductBundleActivity> {}
  }
}

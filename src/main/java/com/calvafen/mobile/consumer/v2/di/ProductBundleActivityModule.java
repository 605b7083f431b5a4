/*
 * Declares the injector type for ProductBundleActivity: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.ProductBundleActivity;

import dagger.android.AndroidInjector;

public abstract class ProductBundleActivityModule {
  public interface ProductBundleActivitySubcomponent extends AndroidInjector<ProductBundleActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductBundleActivity> {}
  }
}

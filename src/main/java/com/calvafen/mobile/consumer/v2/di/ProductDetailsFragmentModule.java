/*
 * Declares the injector type for ProductDetailsFragment: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.v2.ProductDetailsFragment;

import dagger.android.AndroidInjector;

public abstract class ProductDetailsFragmentModule {
  public interface ProductDetailsFragmentSubcomponent extends AndroidInjector<ProductDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<ProductDetailsFragment> {}
  }
}

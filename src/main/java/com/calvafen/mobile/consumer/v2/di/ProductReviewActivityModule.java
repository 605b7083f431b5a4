/*
 * Declares the injector type for ProductReviewActivity: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.ProductReviewActivity;

import dagger.android.AndroidInjector;

public abstract class ProductReviewActivityModule {
  public interface ProductReviewActivitySubcomponent extends AndroidInjector<ProductReviewActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductReviewActivity> {}
  }
}

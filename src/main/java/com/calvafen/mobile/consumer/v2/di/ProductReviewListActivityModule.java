/*
 * Declares an AndroidInjector subinterface for ProductReviewListActivity, with an abstract Builder
 * from which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.ProductReviewListActivity;

import dagger.android.AndroidInjector;

public abstract class ProductReviewListActivityModule {
  public interface ProductReviewListActivitySubcomponent extends AndroidInjector<ProductReviewListActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductReviewListActivity> {}
  }
}

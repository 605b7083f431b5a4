/*
 * Declares an AndroidInjector subinterface for ProductInstantSearchActivity, with an abstract
 * Builder from which that search activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;

import dagger.android.AndroidInjector;

public abstract class ProductInstantSearchActivityModule {
  public interface ProductInstantSearchActivitySubcomponent extends AndroidInjector<ProductInstantSearchActivity> {
    abstract class Builder extends AndroidInjector.Builder<ProductInstantSearchActivity> {}
  }
}

/*
 * Declares an AndroidInjector subinterface for PlaceOrderActivity, with an abstract Builder from
 * which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.checkout.PlaceOrderActivity;

import dagger.android.AndroidInjector;

public abstract class PlaceOrderActivityModule {
  public interface PlaceOrderActivitySubcomponent extends AndroidInjector<PlaceOrderActivity> {
    abstract class Builder extends AndroidInjector.Builder<PlaceOrderActivity> {}
  }
}

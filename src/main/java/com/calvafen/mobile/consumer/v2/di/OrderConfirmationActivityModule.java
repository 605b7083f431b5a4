/*
 * Declares an AndroidInjector subinterface for OrderConfirmationActivity, with an abstract Builder
 * from which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.checkout.OrderConfirmationActivity;

import dagger.android.AndroidInjector;

public abstract class OrderConfirmationActivityModule {
  public interface OrderConfirmationActivitySubcomponent extends AndroidInjector<OrderConfirmationActivity> {
    abstract class Builder extends AndroidInjector.Builder<OrderConfirmationActivity> {}
  }
}

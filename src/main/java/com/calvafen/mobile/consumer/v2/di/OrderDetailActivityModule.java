/*
 * Declares the injector type for OrderDetailActivity: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;

import dagger.android.AndroidInjector;

public abstract class OrderDetailActivityModule {
  public interface OrderDetailActivitySubcomponent extends AndroidInjector<OrderDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<OrderDetailActivity> {}
  }
}

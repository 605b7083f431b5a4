/*
 * Declares an AndroidInjector subinterface for OrderHistoryActivity, with an abstract Builder from
 * which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;

import dagger.android.AndroidInjector;

public abstract class OrderHistoryActivityModule {
  public interface OrderHistoryActivitySubcomponent extends AndroidInjector<OrderHistoryActivity> {
    abstract class Builder extends AndroidInjector.Builder<OrderHistoryActivity> {}
  }
}

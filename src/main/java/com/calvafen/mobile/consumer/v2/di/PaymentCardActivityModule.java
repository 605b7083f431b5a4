/*
 * Declares the injector type for PaymentCardActivity: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;

import dagger.android.AndroidInjector;

public abstract class PaymentCardActivityModule {
  public interface PaymentCardActivitySubcomponent extends AndroidInjector<PaymentCardActivity> {
    abstract class Builder extends AndroidInjector.Builder<PaymentCardActivity> {}
  }
}

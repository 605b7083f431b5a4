/*
 * Declares the injector type for WaitForMobileConfigActivity: an AndroidInjector subinterface
 * whose abstract Builder creates an injector for that activity.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

import dagger.android.AndroidInjector;

public abstract class WaitForMobileConfigActivityModule {
  public interface WaitForMobileConfigActivitySubcomponent extends AndroidInjector<WaitForMobileConfigActivity> {
    abstract class Builder extends AndroidInjector.Builder<WaitForMobileConfigActivity> {}
  }
}

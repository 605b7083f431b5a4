/*
 * Declares an AndroidInjector subinterface for StoreLocatorFragment, with an abstract Builder from
 * which that fragment's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;

import dagger.android.AndroidInjector;

public abstract class StoreLocatorFragmentModule {
  public interface StoreLocatorFragmentSubcomponent extends AndroidInjector<StoreLocatorFragment> {
    abstract class Builder extends AndroidInjector.Builder<StoreLocatorFragment> {}
  }
}

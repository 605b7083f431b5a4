/*
 * Declares the injector type for StoreDetailsFragment: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;

import dagger.android.AndroidInjector;

public abstract class StoreDetailsFragmentModule {
  public interface StoreDetailsFragmentSubcomponent extends AndroidInjector<StoreDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<StoreDetailsFragment> {}
  }
}

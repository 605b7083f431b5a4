/*
 * Declares the injector type for MultipleProductFragment: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.MultipleProductFragment;

import dagger.android.AndroidInjector;

public abstract class MultipleProductFragmentModule {
  public interface MultipleProductFragmentSubcomponent extends AndroidInjector<MultipleProductFragment> {
    abstract class Builder extends AndroidInjector.Builder<MultipleProductFragment> {}
  }
}

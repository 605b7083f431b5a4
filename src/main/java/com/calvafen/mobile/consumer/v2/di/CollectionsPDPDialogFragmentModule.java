/*
 * Declares an AndroidInjector subinterface for CollectionsPDPDialogFragment, with an abstract
 * Builder from which that dialog fragment's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.CollectionsPDPDialogFragment;

import dagger.android.AndroidInjector;

public abstract class CollectionsPDPDialogFragmentModule {
  public interface CollectionsPDPDialogFragmentSubcomponent extends AndroidInjector<CollectionsPDPDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<CollectionsPDPDialogFragment> {}
  }
}

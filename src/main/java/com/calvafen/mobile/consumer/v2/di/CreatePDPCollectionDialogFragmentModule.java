/*
 * Declares the injector type for CreatePDPCollectionDialogFragment: an AndroidInjector
 * subinterface whose abstract Builder creates an injector for that dialog fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;

import dagger.android.AndroidInjector;

public abstract class CreatePDPCollectionDialogFragmentModule {
  public interface CreatePDPCollectionDialogFragmentSubcomponent extends AndroidInjector<CreatePDPCollectionDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<CreatePDPCollectionDialogFragment> {}
  }
}

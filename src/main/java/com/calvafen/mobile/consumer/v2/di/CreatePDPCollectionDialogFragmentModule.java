package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.CreatePDPCollectionDialogFragment;

import dagger.android.b;

public abstract class CreatePDPCollectionDialogFragmentModule {
  public interface CreatePDPCollectionDialogFragmentSubcomponent extends b<CreatePDPCollectionDialogFragment> {
    /**
     * Subcomponent and Builder both target CreatePDPCollectionDialogFragment and no other type.
     */
    abstract class Builder extends b.a_2<CreatePDPCollectionDialogFragment> {}
  }
}

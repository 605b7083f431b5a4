package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.store.StoreDetailsFragment;

import dagger.android.b;

public abstract class StoreDetailsFragmentModule {
  public interface StoreDetailsFragmentSubcomponent extends b<StoreDetailsFragment> {
    /**
     * Nested in an interface, Builder is implicitly public and static.
     */
    abstract class Builder extends b.a_2<StoreDetailsFragment> {}
  }
}

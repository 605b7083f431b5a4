package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;

import dagger.android.b;

public abstract class StoreLocatorFragmentModule {
  public interface StoreLocatorFragmentSubcomponent extends b<StoreLocatorFragment> {
    /**
     * Builder is implicitly static, so it needs no enclosing instance.
     */
    abstract class Builder extends b.a_2<StoreLocatorFragment> {}
  }
}

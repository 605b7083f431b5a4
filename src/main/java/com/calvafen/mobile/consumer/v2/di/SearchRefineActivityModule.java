/*
 * Declares an AndroidInjector subinterface for SearchRefineActivity, with an abstract Builder from
 * which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;

import dagger.android.AndroidInjector;

public abstract class SearchRefineActivityModule {
  public interface SearchRefineActivitySubcomponent extends AndroidInjector<SearchRefineActivity> {
    abstract class Builder extends AndroidInjector.Builder<SearchRefineActivity> {}
  }
}

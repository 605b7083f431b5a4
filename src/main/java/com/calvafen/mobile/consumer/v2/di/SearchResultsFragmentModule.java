/*
 * Declares the injector type for SearchResultsFragment: an AndroidInjector subinterface whose
 * abstract Builder creates an injector for that fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;

import dagger.android.AndroidInjector;

public abstract class SearchResultsFragmentModule {
  public interface SearchResultsFragmentSubcomponent extends AndroidInjector<SearchResultsFragment> {
    abstract class Builder extends AndroidInjector.Builder<SearchResultsFragment> {}
  }
}

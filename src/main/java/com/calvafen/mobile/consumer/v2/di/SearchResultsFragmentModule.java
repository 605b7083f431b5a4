package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.SearchResultsFragment;

import dagger.android.b;

public abstract class SearchResultsFragmentModule {
  public interface SearchResultsFragmentSubcomponent extends b<SearchResultsFragment> {
    /**
     * Subcomponent and Builder both target SearchResultsFragment and no other type.
     */
    abstract class Builder extends b.a_2<SearchResultsFragment> {}
  }
}

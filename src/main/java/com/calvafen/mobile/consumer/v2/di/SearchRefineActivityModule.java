package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.search.SearchRefineActivity;

import dagger.android.b;

public abstract class SearchRefineActivityModule {
  public interface SearchRefineActivitySubcomponent extends b<SearchRefineActivity> {
    /**
     * Builder is implicitly static, so it needs no enclosing instance.
     */
    abstract class Builder extends b.a_2<SearchRefineActivity> {}
  }
}

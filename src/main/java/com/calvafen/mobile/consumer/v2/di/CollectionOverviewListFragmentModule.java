/*
 * Declares the injector type for CollectionOverviewListFragment: an AndroidInjector subinterface
 * whose abstract Builder creates an injector for that fragment.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewListFragment;

import dagger.android.AndroidInjector;

public abstract class CollectionOverviewListFragmentModule {

  public interface CollectionOverviewListFragmentSubcomponent extends AndroidInjector<CollectionOverviewListFragment> {
    abstract class Builder extends AndroidInjector.Builder<CollectionOverviewListFragment> {}
  }
}

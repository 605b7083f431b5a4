/*
 * Declares an injector subcomponent for CollectionOverviewActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder, which receives the activity instance being
 * injected.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionsOverview.CollectionOverviewActivity;

public abstract class CollectionOverviewActivityModule {
    public interface CollectionOverviewActivitySubcomponent extends dagger.android.AndroidInjector<CollectionOverviewActivity> {

        abstract class CollectionOverviewActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CollectionOverviewActivity> {
        }
    }
}

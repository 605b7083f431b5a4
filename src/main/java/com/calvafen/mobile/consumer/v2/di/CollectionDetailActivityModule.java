/*
 * Declares an injector subcomponent for CollectionDetailActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder, which receives the activity instance being
 * injected.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;

public abstract class CollectionDetailActivityModule {
    public interface CollectionDetailActivitySubcomponent extends dagger.android.AndroidInjector<CollectionDetailActivity> {

        abstract class CollectionDetailActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CollectionDetailActivity> {
        }
    }
}

/*
 * Declares an injector subcomponent for CollectionAddActivity, with an abstract builder for
 * creating it through AndroidInjector.Builder, which receives the activity being injected.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionAdd.CollectionAddActivity;

public abstract class CollectionAddActivityModule {
    public interface CollectionAddActivitySubcomponent extends dagger.android.AndroidInjector<CollectionAddActivity> {

        abstract class CollectionAddActivitySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<CollectionAddActivity> {
        }
    }
}

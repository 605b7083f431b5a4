package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.collections.collectionDetail.CollectionDetailActivity;

/**
 * Holds no members and only declares the nested subcomponent and builder types for
 * CollectionDetailActivity.
 */
public abstract class CollectionDetailActivityModule {
    public interface CollectionDetailActivitySubcomponent extends dagger.android.b<CollectionDetailActivity> {

        abstract class CollectionDetailActivitySubcomponentBuilder extends dagger.android.b.a_2<CollectionDetailActivity> {
        }
    }
}

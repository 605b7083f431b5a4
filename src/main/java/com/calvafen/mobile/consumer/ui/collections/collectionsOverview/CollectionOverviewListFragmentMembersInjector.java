/*
 * Sets the CollectionService that the list fragment uses to load, delete and clear; the target
 * field must stay non-private.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionsOverview;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;

public final class CollectionOverviewListFragmentMembersInjector {
  public static void injectCollectionFacade(
      CollectionOverviewListFragment instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}

/*
 * Sets the given CollectionService on the instance's collectionFacade field; that field must stay
 * non-private for this direct assignment.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;

public final class CollectionDetailActivityMembersInjector {
  public static void injectCollectionFacade(
      CollectionDetailActivity instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}

package com.calvafen.mobile.consumer.ui.collections.collectionAdd;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;

/**
 * Assigns the service to the package-private field, so that field cannot be made private.
 */
public final class CollectionAddActivityMembersInjector {
  public static void injectCollectionFacade(
      CollectionAddActivity instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}

package com.calvafen.mobile.consumer.ui.collections;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;

/**
 * Sets the injected fields of CreatePDPCollectionDialogFragment.
 */
public final class CreatePDPCollectionDialogFragmentMembersInjector {
  public static void injectCollectionFacade(CreatePDPCollectionDialogFragment instance, CollectionService collectionFacade) {
    instance.collectionFacade = collectionFacade;
  }
}

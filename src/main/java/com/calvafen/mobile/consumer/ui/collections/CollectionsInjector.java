/*
 * One static setter that writes a CollectionService into the package-private collectionFacade
 * field of a CollectionsPDPDialogFragment.
 */
package com.calvafen.mobile.consumer.ui.collections;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;

public final class CollectionsInjector {
    public static void injectCollectionFacade(CollectionsPDPDialogFragment instance, CollectionService collectionFacade) {
        instance.collectionFacade = collectionFacade;
    }
}

/*
 * Lets the dependency injector set StoreLocatorFragment's storeFacade field by assigning the given
 * repository directly, with no check.
 */
package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.v2.store.search.StoreSearchRepository;

/**
 * Sets the injected fields of StoreLocatorFragment.
 */
public final class StoreLocatorFragmentMembersInjector {
  public static void injectStoreFacade(StoreLocatorFragment instance, StoreSearchRepository storeFacade) {
    instance.storeFacade = storeFacade;
  }
}

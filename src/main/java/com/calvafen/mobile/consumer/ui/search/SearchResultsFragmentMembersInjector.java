/*
 * Stores a ProductApi and a BundleLoader in two fields of a SearchResultsFragment. Each method
 * only assigns its argument, so the two can run in either order.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

/**
 * Sets the injected fields of SearchResultsFragment.
 */
public final class SearchResultsFragmentMembersInjector {
  public static void injectProductSearchRepo(SearchResultsFragment instance, ProductApi productSearchRepo) {
    instance.productSearchRepo = productSearchRepo;
  }

  /**
   * The field named productSearchFacade takes a BundleLoader, while productSearchRepo above takes
   * a ProductApi.
   */
  public static void injectProductSearchFacade(SearchResultsFragment instance, BundleLoader productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}

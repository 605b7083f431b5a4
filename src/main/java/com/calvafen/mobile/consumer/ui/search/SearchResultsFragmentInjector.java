/*
 * Provides two static setters that assign a SearchResultsFragment's productSearchRepo to a
 * ProductApi and its productSearchFacade to a BundleLoader; they are independent and can run in
 * either order.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

public final class SearchResultsFragmentInjector {
  public static void injectProductSearchRepo(SearchResultsFragment instance,
      ProductApi productSearchRepo) {
    instance.productSearchRepo = productSearchRepo;
  }

  public static void injectProductSearchFacade(SearchResultsFragment instance,
      BundleLoader productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}

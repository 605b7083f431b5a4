/*
 * Sets a SearchRefineActivity's productSearchRepo field directly to the given ProductApi, with no
 * checks.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

public final class SearchRefineActivityInjector {
  public static void injectProductSearchRepo(SearchRefineActivity instance,
      ProductApi productSearchRepo) {
    instance.productSearchRepo = productSearchRepo;
  }
}

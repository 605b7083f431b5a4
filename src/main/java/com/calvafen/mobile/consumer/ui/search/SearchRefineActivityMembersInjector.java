/*
 * Stores the given ProductApi in SearchRefineActivity's productSearchRepo field, without checking
 * the value.
 */
package com.calvafen.mobile.consumer.ui.search;

import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

/**
 * Sets the injected fields of SearchRefineActivity.
 */
public final class SearchRefineActivityMembersInjector {
  public static void injectProductSearchRepo(SearchRefineActivity instance, ProductApi productSearchRepo) {
    instance.productSearchRepo = productSearchRepo;
  }
}

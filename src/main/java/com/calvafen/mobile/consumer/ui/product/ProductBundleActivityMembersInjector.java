/*
 * Stores the given BundleLoader in ProductBundleActivity's productSearchFacade field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

/**
 * Sets the injected fields of ProductBundleActivity.
 */
public final class ProductBundleActivityMembersInjector {
  public static void injectProductSearchFacade(ProductBundleActivity instance, BundleLoader productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}

/*
 * Stores the given BundleLoader in MyClosetActivity's productSearchFacade field, without checking
 * the value.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

/**
 * Sets the injected fields of MyClosetActivity.
 */
public final class MyClosetActivityMembersInjector {
  public static void injectProductSearchFacade(MyClosetActivity instance, BundleLoader productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}

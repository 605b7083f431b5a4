/*
 * Sets the given BundleLoader on the instance's productSearchFacade field; that field must stay
 * non-private for this direct assignment.
 */
package com.calvafen.mobile.consumer.ui.collections.collectionDetail;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

public final class MultipleProductFragmentMembersInjector {
  public static void injectProductSearchFacade(
      MultipleProductFragment instance, BundleLoader productSearchFacade) {
    instance.productSearchFacade = productSearchFacade;
  }
}

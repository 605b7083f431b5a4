/*
 * Stores the given BundleLoader directly in a ProductBundleActivity's productSearchFacade field,
 * with no checks on either argument.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;

public final class ProductBundleActivityInjector {

    public static void injectProductSearchFacade(ProductBundleActivity activity, BundleLoader productSearchFacade) {
        activity.productSearchFacade = productSearchFacade;
    }
}

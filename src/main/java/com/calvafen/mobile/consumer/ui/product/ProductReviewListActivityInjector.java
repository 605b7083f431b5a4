/*
 * Stores the given ReviewService directly in a ProductReviewListActivity's productReviewFacade
 * field, with no checks on either argument.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

public final class ProductReviewListActivityInjector {

    public static void injectProductReviewFacade(ProductReviewListActivity activity, ReviewService productReviewFacade) {
        activity.productReviewFacade = productReviewFacade;
    }
}

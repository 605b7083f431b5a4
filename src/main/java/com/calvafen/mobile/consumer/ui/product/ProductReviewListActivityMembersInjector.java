/*
 * Stores the given ReviewService in ProductReviewListActivity's productReviewFacade field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.product;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

/**
 * Sets the injected fields of ProductReviewListActivity.
 */
public final class ProductReviewListActivityMembersInjector {
  public static void injectProductReviewFacade(ProductReviewListActivity instance, ReviewService productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}

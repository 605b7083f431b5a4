/*
 * Stores the given ReviewService in WriteReviewDialogFragment's productReviewFacade field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

/**
 * Sets the injected fields of WriteReviewDialogFragment.
 */
public final class WriteReviewDialogFragmentMembersInjector {
  public static void injectProductReviewFacade(WriteReviewDialogFragment instance, ReviewService productReviewFacade) {
    instance.productReviewFacade = productReviewFacade;
  }
}

/*
 * Assigns the review service to the fragment's package-private field, the same field that Dagger
 * fills during onAttach.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

public final class WriteReviewDialogInjector {

    public static void injectProductReviewFacade(WriteReviewDialogFragment writeReviewDialogFragment,
                                                 ReviewService productReviewFacade) {
        writeReviewDialogFragment.productReviewFacade = productReviewFacade;
    }

}

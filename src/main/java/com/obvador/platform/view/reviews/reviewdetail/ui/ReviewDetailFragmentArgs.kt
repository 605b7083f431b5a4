/*
 * Reads the "review" argument that ReviewDetailViewModel.setUpNavigation puts in the graph's
 * bundle.
 */
package com.obvador.platform.view.reviews.reviewdetail.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs

/** Arguments of the reviews list destination (safe-args shape). */
data class ReviewDetailFragmentArgs(val review: ReviewDetailArgs) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewDetailFragmentArgs {
            // Needed so getParcelable can find the ReviewDetailArgs class.
            bundle.classLoader = ReviewDetailArgs::class.java.classLoader
            // A missing or null value throws, so the destination cannot open without its review.
            return ReviewDetailFragmentArgs(
                bundle.getParcelable("review") ?: throw IllegalArgumentException("Argument \"review\" is missing")
            )
        }
    }
}

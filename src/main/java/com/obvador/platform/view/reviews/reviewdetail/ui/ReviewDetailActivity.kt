/*
 * Hosts the review navigation graph. onCreate sets the layout that holds the nav host, then gives
 * the nav controller and the launching intent to the view model, which sets up navigation from
 * them. Back presses pop the nav back stack first and fall back to the base handling only when
 * nothing was popped. The companion builds launch intents that carry the review arguments and a
 * starting screen index of 0 or 1.
 */
package com.obvador.platform.view.reviews.reviewdetail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.reviews.ReviewsResourceIds
import com.obvador.platform.view.reviews.ReviewsViewIds
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs
import com.obvador.platform.view.reviews.reviewdetail.viewmodel.ReviewDetailViewModel
import org.koin.android.ext.android.inject

/**
 * Shows a review's detail.
 */
public open class ReviewDetailActivity : BaseActivity() {
    /**
     * Lazy because the nav host only exists after setContentView; findNavController throws if it
     * is read before then.
     */
    protected val navController by lazy { createNavController(this) }
    private val viewModel by inject<ReviewDetailViewModel>()

    override fun handleBackPressed() {
        // popBackStack returns false when nothing can be popped, for example on the start
        // destination, so back then leaves through the base handler.
        if (!navController.popBackStack()) {
            super.handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detach in onDestroy, which runs before super.onDestroy.
        ActivityHelper.attach(this)

        setContentView(ReviewsResourceIds.REVIEW_DETAIL_ACTIVITY_LAYOUT)
        // Must follow setContentView, because this is the first read of navController.
        viewModel.setUpNavigation(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    public companion object {
        /**
         * The two builders differ only in initialReviewsScreen: 0 here, 1 in
         * createSecondScreenIntent.
         */
        public fun createFirstScreenIntent(context: Context, reviewDetailArgs: ReviewDetailArgs): Intent {
            val intent = Intent(context, ReviewDetailActivity::class.java)
            intent.putExtra("reviewDetailArgs", reviewDetailArgs)
            intent.putExtra("initialReviewsScreen", 0)
            return intent
        }

        public fun createSecondScreenIntent(context: Context, reviewDetailArgs: ReviewDetailArgs): Intent {
            val intent = Intent(context, ReviewDetailActivity::class.java)
            intent.putExtra("reviewDetailArgs", reviewDetailArgs)
            intent.putExtra("initialReviewsScreen", 1)
            return intent
        }

        private fun createNavController(activity: ReviewDetailActivity): NavController {
            return activity.findNavController(ReviewsViewIds.NAV_HOST_FRAGMENT_CONTAINER)
        }
    }
}

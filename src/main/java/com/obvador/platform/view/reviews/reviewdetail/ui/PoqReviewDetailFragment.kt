/*
 * Inflates the review detail layout, makes its toolbar the host activity's support action bar with
 * insets and a title, and passes the review from the navigation arguments to the detail view. The
 * review comes only through navArgs, so the fragment must be opened with ReviewDetailFragmentArgs
 * set.
 */
package com.obvador.platform.view.reviews.reviewdetail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.reviews.ReviewsResourceIds
import com.obvador.platform.view.reviews.ReviewsStrings
import com.obvador.platform.view.reviews.ReviewsViewIds

/**
 * Shows a review's detail.
 */
internal open class PoqReviewDetailFragment : BaseFragment() {
    override val screenConfig: ScreenConfig = ScreenConfig
        .Default(ReviewsStrings.REVIEW_DETAIL_SCREEN_NAME)

    /**
     * Read lazily from the fragment arguments; the first read happens in onCreateView.
     */
    private val args by navArgs<ReviewDetailFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(ReviewsResourceIds.REVIEW_DETAIL_FRAGMENT_LAYOUT, container, false)

        val toolbar = view.findViewById<Toolbar>(ReviewsViewIds.REVIEW_DETAIL_TOOLBAR)
        // The layout must contain the toolbar id, or the !! throws; the detail view below is
        // looked up null-safely and is skipped if absent.
        setupToolbar(toolbar!!)

        val reviewDetail = view.findViewById<ReviewDetailView>(ReviewsViewIds.REVIEW_DETAIL)
        reviewDetail?.setUp(args.review)

        return view
    }

    private fun setupToolbar(toolbar: Toolbar) {
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)

        // Both optional arguments keep their defaults
        EdgeToEdgeHelper.applyInsets(toolbar)

        // Runs after setSupportActionBar, so the activity's action bar at this point is the
        // toolbar just installed.
        ActivityHelper.setUpActionBar(activity)

        // The title is set last, after the shared action bar setup, so that setup cannot replace
        // it.
        activity.supportActionBar?.title = activity.getString(ReviewsStrings.REVIEW_DETAIL_TITLE)
    }
}

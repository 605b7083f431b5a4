/*
 * Inflates the review detail layout, installs its toolbar as the activity's support action bar
 * with a fixed title, and passes the product and listing ids from the navigation arguments to the
 * embedded ReviewDetailView, which starts loading reviews.
 */
package com.obvador.platform.view.product.reviewdetail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import extensions.configureActionBar
import reviewdetail.R

open class PoqReviewDetailFragment : ReviewDetailFragment() {

    /**
     * Read lazily from the fragment arguments, which must hold both ids.
     */
    private val navArgs by navArgs<ReviewDetailArgs>()

    private lateinit var reviewDetailView: ReviewDetailView

    private fun bindViews(root: View) {
        reviewDetailView = root.findViewById(R.id.review_detail_view)
    }

    private fun setupToolbar(root: Toolbar) {
        val activity = requireActivity() as AppCompatActivity
        with(activity) {
            setSupportActionBar(root)
            configureActionBar(this)
            supportActionBar?.setTitle(getString(R.string.poq_review_detail_title))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.poq_review_detail_fragment, container, false)
            .apply {
                val toolbar: Toolbar = findViewById(R.id.toolbar)
                setupToolbar(toolbar)
                // bindViews must run before loadReviews because reviewDetailView is lateinit, and
                // reading it earlier throws.
                bindViews(this)
                // Loading starts inside onCreateView, before the returned view is attached.
                reviewDetailView.loadReviews(navArgs.productId, navArgs.listingId)
            }
    }
}

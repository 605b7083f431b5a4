/*
 * Placeholder frame that inflates the review detail shimmer layout, resolved through
 * ViewBindingFactory, into itself when it is built.
 */
package com.obvador.platform.view.reviews.reviewdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.reviews.ReviewsResourceIds

internal open class ShimmerReviewDetailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        View.inflate(context, ViewBindingFactory.resolveLayout(resources, ReviewsResourceIds.REVIEW_DETAIL_SHIMMER_LAYOUT), this)
    }
}

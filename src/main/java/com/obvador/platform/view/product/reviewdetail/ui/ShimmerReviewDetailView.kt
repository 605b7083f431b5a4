/*
 * Inflates a layout, chosen by resolveLayout for the shimmer review detail resource, straight into
 * this FrameLayout at construction, so it becomes this view's child.
 */
package com.obvador.platform.view.product.reviewdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import extensions.resolveLayout
import reviewdetail.R

open class ShimmerReviewDetailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, resolveLayout(resources, R.layout.shimmer_review_detail_view), this)
    }
}

package com.obvador.platform.view.reviews.review.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.reviews.review.ReviewNavigationAction
import com.obvador.platform.view.reviews.review.model.ReviewItem
import org.koin.core.component.KoinComponent

/** The product detail's review section: shows [bindReview]'s reviews and leads on through its action. */
abstract class ReviewViewBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun bindReview(review: ReviewItem?, navigateToReviewDetailAction: ReviewNavigationAction)
}

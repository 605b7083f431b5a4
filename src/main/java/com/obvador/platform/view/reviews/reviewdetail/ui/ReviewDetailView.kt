package com.obvador.platform.view.reviews.reviewdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.platform.view.reviews.reviewdetail.model.ReviewDetailArgs
import org.koin.core.component.KoinComponent

/** The view that lists the reviews of the product that [setUp] names. */
abstract class ReviewDetailView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    abstract fun setUp(reviewDetailArgs: ReviewDetailArgs)
}

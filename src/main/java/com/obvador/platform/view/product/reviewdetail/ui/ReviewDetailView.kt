package com.obvador.platform.view.product.reviewdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import org.koin.core.component.KoinComponent

/**
 * Abstraction of the view that shows the reviews of a product
 */
abstract class ReviewDetailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver, KoinComponent {

    /**
     * Implementations set up their UI and start loading the reviews for this product and listing.
     */
    abstract fun loadReviews(productId: String, listingId: String)
}

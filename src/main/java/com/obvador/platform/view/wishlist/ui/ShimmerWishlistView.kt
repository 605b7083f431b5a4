/*
 * Inflates the wishlist shimmer layout, whose id is picked by ViewBindingFactory.resolveLayout, as
 * this frame's child.
 */
package com.obvador.platform.view.wishlist.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.wishlist.WishListResourceIds

class ShimmerWishlistView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Initialize the view
     */
    init {
        // Passing this as root attaches the inflated layout at construction, so no later setup
        // call is needed.
        View.inflate(context, ViewBindingFactory.resolveLayout(resources, WishListResourceIds.shimmerLayout), this)
    }
}

/*
 * A placeholder view for the cart: it inflates a shimmer layout into itself on construction and
 * applies edge-to-edge window insets to that layout.
 */
package com.obvador.platform.view.checkout.cart.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.cart.R
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.ViewBindingFactory

class ShimmerCartView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    init {
        // The layout id is passed through ViewBindingFactory.resolveLayout before inflation, and
        // the result is attached directly to this FrameLayout.
        inflate(context, ViewBindingFactory.resolveLayout(resources, R.layout.view_shimmer_cart), this)
        EdgeToEdgeHelper.applyInsets(this)
    }
}

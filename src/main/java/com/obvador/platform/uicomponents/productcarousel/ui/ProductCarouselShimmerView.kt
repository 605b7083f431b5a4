/*
 * Shows a loading placeholder for the product carousel by inflating the resolved shimmer layout
 * into itself when it is constructed.
 */
package com.obvador.platform.uicomponents.productcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.core.presentation.CoreLayouts
import com.obvador.platform.core.ui.ViewBindingFactory

open class ProductCarouselShimmerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        inflate(context, ViewBindingFactory.resolveLayout(resources, CoreLayouts.productCarouselShimmer), this)
    }
}

/*
 * Inflates one of three shimmer placeholder layouts into itself, chosen by the ProductCardShimmer
 * type attribute.
 */
package com.obvador.platform.uicomponents.productcard.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.core.presentation.CoreLayouts
import com.obvador.core.presentation.CoreStyleables
import com.obvador.platform.core.ui.ViewBindingFactory

open class ProductCardShimmerView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, CoreStyleables.ProductCardShimmer, 0, 0).let {
            val type = it.getInteger(CoreStyleables.ProductCardShimmer_type, 0)
            // An unset type defaults to 0; types 0 and 1 pick their own styles, and any other
            // value, such as 5, falls back to style 2.
            val layout: Int = when (type) {
                0 -> CoreLayouts.shimmer_poq_product_card_style_0
                1 -> CoreLayouts.shimmer_poq_product_card_style_1
                else -> CoreLayouts.shimmer_poq_product_card_style_2
            }
            // The layout id is resolved through ViewBindingFactory and inflated with this view as
            // root, before the typed array is recycled.
            inflate(context, ViewBindingFactory.resolveLayout(it.resources, layout), this)

            it.recycle()
        }
    }
}

/*
 * Shows a vertical stack of styled text messages on a fixed background color and rebuilds every
 * child each time setUp is called. The padding of the container depends on the list: an empty list
 * drops the top, left and right padding, while a non-empty list adds vertical padding from a
 * dimension. Each message row gets fixed side padding and spacing above every row except the
 * first.
 */
package com.obvador.app.client.view.product.special

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.hottopic.android.R

/**
 * Special products view.
 *
 * @constructor
 *
 * @param context [Context] The context
 * @param attrs [AttributeSet] The attribute set
 */
class SpecialProductsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Sets the left, top and right padding to zero but keeps whatever bottom padding was last set,
     * so a bottom padding left by an earlier non-empty list stays in place.
     */
    private fun resetVerticalPadding() {
        setPadding(0, 0, 0, paddingBottom)
    }

    /**
     * Sets up the view.
     *
     * @param messages List<[SpannableStringBuilder]> The messages
     */
    fun setUp(messages: List<SpannableStringBuilder>) {
        // We're going to recreate the child views to get rid of old TextViews
        removeAllViews()
        // An empty list leaves the view with no children and skips every dimension lookup below.
        if (messages.isEmpty()) {
            resetVerticalPadding()
            return
        }
        val verticalPadding =
            resources.getDimensionPixelOffset(R.dimen.product_detail_special_products_view_vertical_padding)
        // Keeps the current side padding and replaces only the top and bottom padding.
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)

        val itemPadding =
            resources.getDimensionPixelOffset(R.dimen.product_detail_special_products_view_item_padding)

        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.margin_big)

        messages.forEachIndexed { index: Int, message: SpannableStringBuilder ->
            val textView = TextView(context)
            TextViewCompat.setTextAppearance(textView, R.style.ProductDetailSpecialMessage)
            textView.text = message

            // Spacing goes only between rows: three messages get top paddings of 0, itemPadding
            // and itemPadding.
            val topPadding = if (index == 0) 0 else itemPadding
            // Keeps the bottom padding the TextView already has after the style is applied.
            val bottomPadding = textView.paddingBottom
            textView.setPadding(
                horizontalPadding,
                topPadding,
                horizontalPadding,
                bottomPadding
            )

            addView(textView)
        }
    }

    init {
        orientation = VERTICAL

        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.product_detail_special_products_background
            )
        )
    }
}

/*
 * Builds a vertical stack of promotion rows from a list of strings, inflating one promotion view
 * per entry and a divider between neighbouring entries. setUp fills the stack only on its first
 * call; later calls are ignored, so rows are never duplicated.
 */
package com.obvador.platform.view.product.promotion.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import com.obvador.platform.view.product.detail.ProductDetailIds

/**
 * View used to populate product promotions present in a list.
 */
internal open class PoqPromotionListView(
    context: Context,
    attrs: AttributeSet?
) : PromotionListView(context, attrs) {

    /**
     * Set after the first setUp so that repeated calls cannot add a second set of rows.
     */
    private var isSetUp = false

    init {
        orientation = VERTICAL
    }

    private fun addDivider() {
        ContextUtils.findActivity(context).layoutInflater.inflate(ProductDetailIds.promotionDivider, this)
    }

    private fun addPromotionView(promotion: String) {
        // Inflated with no parent and then added by hand, so the cast below needs the layout's
        // root to be a PromotionView, or it throws ClassCastException.
        ContextUtils.findActivity(context).layoutInflater.inflate(ProductDetailIds.promotionView, null).apply {
            addView(this)
            (this as PromotionView).setUp(promotion)
        }
    }

    private fun addPromotionViews(promotions: List<String>) {
        promotions.forEachIndexed { index, promotion ->
            addPromotionView(promotion)

            // For three promotions the order is row, divider, row, divider, row; an empty list
            // adds nothing.
            if (isNotLastIndex(index, promotions)) {
                addDivider()
            }
        }
    }

    private fun isNotLastIndex(index: Int, promotions: List<String>) =
        index != promotions.size - 1

    override fun setUp(promotions: List<String>) {
        if (!isSetUp) {
            addPromotionViews(promotions)
            isSetUp = true
        }
    }
}

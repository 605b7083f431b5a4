/*
 * Shows promotions as a vertical stack with one inflated child view per promotion string. Only the
 * first setUp call builds the children, which keeps repeated calls from duplicating rows.
 */
package com.obvador.app.client.view.product.promotion.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hottopic.android.R
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.product.promotion.ui.PromotionListView
import com.obvador.platform.view.product.promotion.ui.PromotionView

/**
 * This view is responsible for displaying a promotions list.
 */
class HotTopicPromotionListView(context: Context, attrs: AttributeSet?) : PromotionListView(context, attrs) {

    /**
     * Becomes true after the first setUp, even for an empty list, so later lists are ignored.
     */
    private var promotionsLoaded = false

    init {
        orientation = LinearLayout.VERTICAL
    }

    private fun addPromotionView(promotions: String) {
        // The layout is inflated without a parent and its root must be a PromotionView, or the
        // cast below fails.
        val view = ContextUtils.findActivity(context).layoutInflater.inflate(R.layout.promotion_list_container, null)
        addView(view)
        (view as PromotionView).setUp(promotions)
    }

    private fun addPromotionViews(promotions: List<String>) {
        promotions.forEach {
            addPromotionView(it)
        }
    }

    override fun setUp(promotions: List<String>) {
        if (!promotionsLoaded) {
            addPromotionViews(promotions)
            promotionsLoaded = true
        }
    }
}

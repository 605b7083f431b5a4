package com.obvador.platform.view.product.promotion.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The product detail section listing the product's promotion messages. */
abstract class PromotionListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    abstract fun setUp(promotions: List<String>)
}

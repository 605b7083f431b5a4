package com.obvador.platform.view.product.link.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.obvador.platform.component.product.detail.domain.model.ProductLink

/** The product detail's links section: one row per link of the product. */
abstract class BaseLinkListSectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    abstract fun setUp(links: List<ProductLink>)
}

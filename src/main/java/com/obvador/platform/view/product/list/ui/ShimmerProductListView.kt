/*
 * Loading placeholder that inflates both single-column and multi-column shimmer layouts and shows
 * whichever matches the current span type.
 */
package com.obvador.platform.view.product.list.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.component.product.list.domain.model.ScreenState
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ViewIds

open class ShimmerProductListView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs) {

    init {
        inflate(context, ViewBindingFactory.resolveLayout(resources, ViewIds.viewShimmerProductList), this)
    }

    /**
     * Looked up lazily, after the init block has inflated the layout into this view.
     */
    private val multiColumnView by lazy {
        findViewById<View>(ProductListIds.multiColumnShimmer)
    }

    private val singleColumnView by lazy {
        findViewById<View>(ProductListIds.singleColumnShimmer)
    }

    /**
     * For example, a SingleColumn state shows the single-column shimmer and hides the other, and a
     * state that is neither type hides both.
     */
    fun applySpanType(spanType: ScreenState) {
        singleColumnView?.let {
            it.visibility = if (spanType is ScreenState.SingleColumn) View.VISIBLE else View.GONE
        }
        multiColumnView?.let {
            it.visibility = if (spanType is ScreenState.MultiColumn) View.VISIBLE else View.GONE
        }
    }
}

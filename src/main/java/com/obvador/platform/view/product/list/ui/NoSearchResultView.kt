/*
 * Shows the empty search result layout and, the first time the view is visible, asks the nested
 * recently viewed products view to load. Both init and every setVisibility call run the same
 * check, and emptyStateShown limits the load to one time.
 */
package com.obvador.platform.view.product.list.ui

import android.content.Context
import android.util.AttributeSet
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ViewIds
import com.obvador.platform.view.recentlyviewedv2.ui.RecentlyViewedProductsView

open class NoSearchResultView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs) {
    private var emptyStateShown = false
    init {
        inflate(context, ViewBindingFactory.resolveLayout(resources, ViewIds.viewNoSearchResult), this)
        showEmptyStateIfVisible()
    }

    // Loads the recently viewed products once, the first time this view is visible.
    private fun showEmptyStateIfVisible() {
        if (visibility == VISIBLE && !emptyStateShown) {
            val emptyStateView = findViewById<RecentlyViewedProductsView>(ProductListIds.recentlyViewedView)
            // The flag is set even when no such child exists, so later calls do nothing.
            emptyStateView?.load()
            emptyStateShown = true
        }
    }

    /**
     * Hooking visibility changes delays the load until the view is shown, and the init call covers
     * a view that starts out visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        showEmptyStateIfVisible()
    }
}

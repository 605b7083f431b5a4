package com.obvador.platform.view.recentlyviewedv2.ui

import android.content.Context
import android.util.AttributeSet

/** The recently viewed carousel of a screen that shows no product of its own. */
open class RecentlyViewedProductsView(context: Context, attrs: AttributeSet?) : PoqRecentlyViewedView(context, attrs) {

    fun load() = load(null, true)
}

package com.obvador.platform.view.recentlyviewedv2.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obvador.core.ui.view.BaseProductView
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.recentlyviewedv2.RecentlyViewedLayouts

open class ShimmerRecentlyViewedDetailView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs) {

    init {
        // The layout id is passed through resolveLayout first, and View.inflate then attaches
        // the result as children of this view.
        val shimmerLayout = ViewBindingFactory.resolveLayout(resources, RecentlyViewedLayouts.shimmer_recently_viewed)
        View.inflate(context, shimmerLayout, this)
    }
}

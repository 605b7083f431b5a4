package com.obvador.platform.view.recentlyviewedv2.ui.detail

import android.content.Context
import android.util.AttributeSet
import com.obvador.core.ui.view.BaseProductView

/** The recently viewed products screen's content; [loadRecentlyViewed] sets it up and loads it. */
abstract class BaseRecentlyViewedDetailView(context: Context, attrs: AttributeSet?) : BaseProductView(context, attrs) {

    protected abstract fun onBindScreen()

    fun loadRecentlyViewed() = onBindScreen()
}

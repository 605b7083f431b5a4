package com.obvador.platform.view.recentlyviewedv2.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import org.koin.core.component.KoinComponent

/** The recently viewed products as a titled carousel; [load] leaves out the product being shown. */
abstract class PoqRecentlyViewedBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun load(currentListingId: String?, showLoading: Boolean)

    abstract fun setUpTitle(carouselTitle: String?)

    abstract fun setUpCarouselId(carouselId: String?)
}

package com.obvador.platform.view.urlproductcarousel.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel
import org.koin.core.component.KoinComponent

/** A carousel of the products of a product list URL. */
abstract class UrlProductCarouselBaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    abstract fun setUp(urlProductCarousel: UrlProductCarouselModel)
}

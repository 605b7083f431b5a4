package com.obvador.platform.view.product.gallery.productgallery.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.product.gallery.base.model.ProductGallery
import org.koin.core.component.KoinComponent

/** A product's gallery on its detail screen. */
abstract class BaseGalleryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), KoinComponent {

    /** Caps the gallery's height, in pixels. */
    abstract fun setMaxHeight(maxHeight: Int)

    /** Shows the image at [url] (the one the product was opened with) until the gallery is set up. */
    abstract fun setLoading(url: String?)

    abstract fun setUp(productGallery: ProductGallery)
}

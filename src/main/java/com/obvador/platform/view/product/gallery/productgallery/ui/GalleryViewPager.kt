package com.obvador.platform.view.product.gallery.productgallery.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.ui.GalleryPageAdapter
import org.koin.core.component.KoinComponent

/** The pager of a product gallery: its pages come from the adapter given to [setUp], its images from [setSource]. */
abstract class GalleryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs), KoinComponent {

    /** The tallest the pager may be, in pixels. */
    abstract var maxHeight: Int

    abstract fun setSource(items: List<GalleryImage>?)

    abstract fun setUp(galleryPageAdapter: GalleryPageAdapter)
}

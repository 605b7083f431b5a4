package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import org.koin.core.component.KoinComponent

/** The pager of the full-screen gallery: [setupAdapter] gives it its pages, [setSource] their images. */
abstract class BaseGalleryViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs), KoinComponent {

    fun setupAdapter() = initAdapter()

    protected abstract fun initAdapter()

    abstract fun setSource(images: List<GalleryImage>?)
}

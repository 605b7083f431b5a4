package com.obvador.platform.view.product.gallery.productgallery.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.product.detail.Defaults
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.ui.GalleryPageAdapter

/**
 * Poq gallery viewpager to display a list of images in a Viewpager, this gallery viewpager is not usable if you don't register
 * the adapter [GalleryPageAdapter].
 */
open class PoqGalleryViewPager(
    context: Context,
    attrs: AttributeSet?,
) : GalleryViewPager(context, attrs) {

    /**
     * This stays null until setUp runs, so any setSource call made before then drops its images.
     */
    private var galleryPageAdapter: GalleryPageAdapter? = null

    // -1 means no maximum height
    override var maxHeight = -1

    /**
     * The incoming height spec is ignored. The height always comes from the width and is applied
     * as EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                computeHeight(widthMeasureSpec),
                View.MeasureSpec.EXACTLY,
            ),
        )
    }

    override fun setSource(items: List<GalleryImage>?) {
        items?.let { galleryPageAdapter?.setImages(it) }
    }

    /**
     * Register the adapter of this gallery. The gallery viewpager will not be able to display content unless you
     * register an adapter, which will be responsible for the view creation of this page view.
     *
     * It is expected to register the [GalleryPageAdapter] on this PageView creation.
     *
     * @param galleryPageAdapter the adapter displayed in this view.
     */
    override fun setUp(galleryPageAdapter: GalleryPageAdapter) {
        this.galleryPageAdapter = galleryPageAdapter
        // The adapter is stored before it is assigned, so setSource reaches the same instance the
        // pager displays.
        adapter = galleryPageAdapter
        ViewBindingFactory.registerView(this)
    }

    /**
     * The height is the provided width multiplied by the aspect ratio of the view, capped by [maxHeight] when it is set.
     */
    private fun computeHeight(widthMeasureSpec: Int): Int {
        val providedWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // The resource string must parse as a float, otherwise toFloat throws
        // NumberFormatException.
        val ratio = resources.getString(Defaults.galleryAspectRatio).toFloat()
        val height = (providedWidth * ratio).toInt()

        // The cap applies only when maxHeight is positive and not above the computed height. For
        // example, width 1000 with ratio "1.5" gives 1500. A maxHeight of 1200 yields 1200, while
        // -1 or 0 leaves 1500.
        return if (maxHeight in 1..height) {
            maxHeight
        } else {
            height
        }
    }
}

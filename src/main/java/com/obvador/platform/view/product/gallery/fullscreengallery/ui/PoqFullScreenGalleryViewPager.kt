package com.obvador.platform.view.product.gallery.fullscreengallery.ui

import com.obvador.platform.core.ui.ContextUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.github.chrisbanes.photoview.PhotoView
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.gallery.base.model.GalleryImage
import com.obvador.platform.view.product.gallery.base.ui.GalleryPageAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier

/**
 * Product gallery viewpager showing a big view of the product images with zoom.
 */
open class PoqFullScreenGalleryViewPager(context: Context, attrs: AttributeSet?) : BaseGalleryViewPager(context, attrs) {

    /**
     * Resolved through Koin on first use. The parameters carry a FullScreenGalleryParams only when
     * the context resolves to an activity.
     */
    private val galleryPageAdapter: GalleryPageAdapter by lazy {
        getKoin().scopeRegistry.rootScope.get(
            GalleryPageAdapter::class,
            qualifier("GalleryPageAdapterFullScreenName"),
        ) {
            createAdapterParameters(this@PoqFullScreenGalleryViewPager)
        }
    }

    override fun initAdapter() {
        adapter = galleryPageAdapter
    }

    private fun isZoomedOut(): Boolean {
        // Finds the page tagged with the current item index and looks for the PhotoView in its
        // parent. If any step finds nothing, the scale defaults to 1 and paging stays enabled.
        val view = findViewWithTag<View>(currentItem)?.parent as? ViewGroup
        val photoView = view?.findViewById<PhotoView>(ProductDetailViewIds.galleryImage)
        val scale = photoView?.scale ?: 1F

        // A small margin above 1 still counts as zoomed out; for example, a scale of 1.05 still
        // allows paging.
        return scale < 1.1F
    }

    /**
     * Intercepts touch events only while the current image is not zoomed in.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // PhotoView may throw an IllegalArgumentException here; the event is then not intercepted
        return try {
            isZoomedOut() && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * Handles touch events only while the current image is not zoomed in.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // While the image is zoomed in, paging is disabled so the image can be panned
        return if (isZoomedOut()) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    override fun setSource(images: List<GalleryImage>?) {
        // A null list is ignored and the current images are kept.
        images?.let { galleryPageAdapter.setImages(it) }
    }

    companion object {

        private fun createAdapterParameters(poqFullScreenGalleryViewPager: PoqFullScreenGalleryViewPager): ParametersHolder {
            val activity = ContextUtils.findActivity(poqFullScreenGalleryViewPager.context)
            // Without an activity, the adapter receives a null parameter.
            val activityParams = activity?.let { FullScreenGalleryParams(activity) }

            return parametersOf(activityParams)
        }
    }
}

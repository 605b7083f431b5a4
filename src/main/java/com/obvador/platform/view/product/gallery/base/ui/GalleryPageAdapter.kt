package com.obvador.platform.view.product.gallery.base.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter
import com.obvador.app.platform.util.imageloader.ImageLoadCallback
import com.obvador.app.platform.util.imageloader.ImageLoader
import com.obvador.platform.view.product.detail.ProductDetailViewIds
import com.obvador.platform.view.product.gallery.base.model.GalleryImage

/**
 * The pages of a gallery, one [pageLayout] per image. A page's image view (gallery_image) is
 * tagged with its position and named for the shared-element transition after its url. A tap on
 * it calls [onImageClick]; [onFirstImageShown] runs once, when the first of the pages' images has
 * loaded or failed to (the gallery may open at any page).
 */
open class GalleryPageAdapter(
    @LayoutRes private val pageLayout: Int,
    private val onImageClick: ((ImageView, GalleryImage) -> Unit)?,
    private var onFirstImageShown: (() -> Unit)?,
) : PagerAdapter() {

    private var images: List<GalleryImage> = emptyList()

    fun setImages(images: List<GalleryImage>) {
        if (images == this.images) return
        this.images = images
        notifyDataSetChanged()
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    // Pages are made again after the images change.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(pageLayout, container, false)
        val galleryImage = images[position]
        val image = page.requireViewById<ImageView>(ProductDetailViewIds.galleryImage)
        image.tag = position
        image.transitionName = galleryImage.url
        image.contentDescription = "image ${position + 1} of ${images.size}"
        ImageLoader.getInstance().load(galleryImage.url, image, object : ImageLoadCallback {
            override fun onSuccess() = firstImageShown()
            override fun onError() = firstImageShown()
        })
        onImageClick?.let { onClick -> image.setOnClickListener { onClick(image, galleryImage) } }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun firstImageShown() {
        onFirstImageShown?.invoke()
        onFirstImageShown = null
    }
}

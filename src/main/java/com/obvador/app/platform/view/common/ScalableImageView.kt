package com.obvador.app.platform.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewParent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Allows an imageView to scale base on the attributes imageHeight and imageWidth. The size of the Image as per
 * the image file.
 *
 * Limit the image to be maximum of the parent RecyclerView height if flag maximumHeightOneScreen is true
 */
class ScalableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * When true, the image will have as height maximum the height of the parent RecyclerView.
     */
    var maximumHeightOneScreen = false

    /**
     * The height of the file image. The imageView needs this value to scale, if the value os null or width is null,
     * nothing is done.
     */
    var imageHeight: Int? = null
        set(value) {
            field = value
            refreshLayout()
        }

    /**
     * The width of the file image. The imageView needs this value to scale, if the value os null or width is null,
     * nothing is done.
     */
    var imageWidth: Int? = null
        set(value) {
            field = value
            refreshLayout()
        }

    /**
     * Get the first RecyclerView found in ViewHierarchy
     */
    private val recyclerViewParent: RecyclerView?
        get() {
            var parent: ViewParent? = parent

            // Walks up to the nearest RecyclerView ancestor. Ends with null when there is none.
            while (parent != null && parent is RecyclerView == false) {
                parent = parent.parent
            }

            return parent as? RecyclerView
        }

    /**
     * Heigth of the first RecyclerView found in ViewHierarchy
     */
    private val recyclerViewParentHeight: Int?
        get() {
            // Null when there is no RecyclerView ancestor.
            return recyclerViewParent?.measuredHeight
        }

    private fun refreshLayout() {
        // Relayout happens only once both dimensions are set. Setting just one does nothing.
        if (imageHeight != null && imageWidth != null) {
            invalidate()
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Without both image dimensions, the size from super.onMeasure is kept.
        val localImageHeight = imageHeight ?: return
        val localImageWidth = imageWidth ?: return

        // Keeps the file's aspect ratio at the measured width. For example, a 600-high, 800-wide
        // image at width 400 gives 600*400/800 = 300. Integer division truncates, and imageWidth
        // must be non-zero.
        val scaledHeight = (localImageHeight * measuredWidth) / localImageWidth

        // Scale imageView base on the RecyclerView container height
        val containerHeight = recyclerViewParentHeight
        // The cap applies only when the flag is set and a RecyclerView ancestor exists. Otherwise
        // the full scaled height is used.
        if (containerHeight != null && scaledHeight > containerHeight && maximumHeightOneScreen) {
            // If the scaledHeight > containerHeight, center the content
            scaleType = ImageView.ScaleType.CENTER_CROP
            setMeasuredDimension(measuredWidth, containerHeight)
        } else {
            setMeasuredDimension(measuredWidth, scaledHeight)
        }
    }
}

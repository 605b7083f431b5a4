/*
 * Sizes an image view to fit an image banner and loads its picture. setImageBanner stores the
 * banner, converts its dp margins to pixels and sets them on the FrameLayout params. It then sizes
 * the view to half or full screen width, less the horizontal margins, with the height following
 * the banner's aspect ratio. Finally it loads the image from the banner's URL.
 */
package com.obvador.app.platform.presentation.main.banners.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.obvador.app.platform.databinding.ImageBinding
import com.obvador.app.platform.util.DimensionUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.content.banner.model.Banner.ImageBanner

class ImageBannerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var leftMargin: Int = 0
    private var topMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    /**
     * Set only by setImageBanner, and read by spanCount and updateDimensions, so neither may run
     * before a non-null banner arrives.
     */
    private lateinit var imageBanner: ImageBanner

    init {
        ViewBindingFactory.registerView(this)
    }

    /**
     * updateDimensions multiplies the screen width by this and then halves it, so a double-width
     * banner spans the whole screen and any other spans half of it.
     */
    private val spanCount: Int
        get() {
            var spanCount = 1
            if (imageBanner.isDoubleWidth) {
                spanCount = 2
            }
            return spanCount
        }

    private fun loadMargins(imageBanner: ImageBanner) {
        leftMargin = DimensionUtils.dpToPx(dp = imageBanner.leftMargin, context = context)
        topMargin = DimensionUtils.dpToPx(dp = imageBanner.topMargin, context = context)
        rightMargin = DimensionUtils.dpToPx(dp = imageBanner.rightMargin, context = context)
        bottomMargin = DimensionUtils.dpToPx(dp = imageBanner.bottomMargin, context = context)
    }

    /**
     * Updates dimension in order to keep banner aspect ratio
     */
    private fun updateDimensions() {
        val spanWidth = (DimensionUtils.screenWidth(context) * spanCount) / 2
        // Example: a 1080 px screen with a single span gives 540, and 16 px side margins leave 508
        // px.
        val updatedWidth = spanWidth - leftMargin - rightMargin
        // This is integer division, so the result truncates and a zero aspectWidth throws.
        val height = (imageBanner.aspectHeight * updatedWidth) / imageBanner.aspectWidth
        layoutParams.height = height
        layoutParams.width = updatedWidth
        requestLayout()
    }

    private fun applyMargins() {
        // Requires FrameLayout params, since the cast throws for any other type.
        val params = layoutParams as FrameLayout.LayoutParams
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
    }

    private fun setImage(imageBanner: ImageBanner) {
        ImageBinding.loadImage(view = this, url = imageBanner.imageUrl)
    }

    /**
     * A null banner is ignored. Margins are loaded before updateDimensions because it subtracts
     * them from the width.
     */
    fun setImageBanner(imageBanner: ImageBanner?) {
        imageBanner?.let {
            this.imageBanner = it
            loadMargins(it)
            applyMargins()
            updateDimensions()
            setImage(it)
        }
    }
}

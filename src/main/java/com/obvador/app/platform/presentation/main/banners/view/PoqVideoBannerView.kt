/*
 * Shows a video banner. The view inflates the video banner layout, finds its video view and passes
 * play, pause and sound changes straight to it. setUp sizes the video to the full screen width
 * with a height set by the banner's aspect ratio. It then binds the URL with controls hidden and
 * sets an accessibility description.
 */
package com.obvador.app.platform.presentation.main.banners.view

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.AppStrings
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.ViewIds
import com.obvador.app.platform.util.DimensionUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.content.banner.model.Banner.VideoBanner
import com.obvador.platform.view.video.model.VideoData
import com.obvador.platform.view.video.ui.BasePoqVideoView

open class PoqVideoBannerView(context: Context, attrs: AttributeSet?) :
    BaseBannerView(context, attrs) {

    /**
     * Declared before videoView so the layout is inflated into this view before the lookup below
     * runs, because property initializers run in declaration order.
     */
    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, LayoutIds.VIDEO_BANNER)

    /**
     * The !! throws during construction if the inflated layout has no view with this id.
     */
    private val videoView: BasePoqVideoView =
        findViewById<BasePoqVideoView>(ViewIds.VIDEO_VIEW)!!

    override fun play() {
        videoView.play()
    }

    override fun pause() {
        videoView.pause()
    }

    override fun setSoundEnabled(soundEnabled: Boolean) {
        videoView.setSoundEnabled(soundEnabled)
    }

    override fun setUp(videoBanner: VideoBanner) {
        setUpDimensions(videoBanner)
        videoView.bind(VideoData.Url(videoBanner.url, showControls = false)) {}
        // The banner description fills the format argument of the string resource.
        videoView.contentDescription =
            context.getString(AppStrings.VIDEO_CONTENT_DESCRIPTION, videoBanner.description)
    }

    /**
     * Sets up banner dimensions.
     *
     * @param banner Banner model.
     */
    private fun setUpDimensions(banner: VideoBanner) {
        // Updates dimension in order to keep banner aspect ratio
        val width = DimensionUtils.screenWidth(context)
        // Integer arithmetic: with aspectWidth 3, aspectHeight 2 and a 1080 px screen this gives
        // 720.
        val height = banner.aspectHeight * width / banner.aspectWidth
        // Layout params change, and a new layout is requested, only when the size differs, so
        // calling setUp again with the same banner causes no extra layout pass.
        if (videoView.layoutParams.height != height || videoView.layoutParams.width != width) {
            videoView.layoutParams.height = height
            videoView.layoutParams.width = width
            videoView.invalidate()
            videoView.requestLayout()
        }
    }
}

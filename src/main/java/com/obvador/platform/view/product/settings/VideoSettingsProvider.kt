package com.obvador.platform.view.product.settings

/** Whether the product detail screen shows videos (and the customers' media with them), and where a product's video plays. */
data class VideoSettings(val isEnabled: Boolean = true, val displayMode: VideoDisplayMode = VideoDisplayMode.FULL_SCREEN)

/** Gives the video settings in force. */
object VideoSettingsProvider {
    private val settings: () -> VideoSettings = { VideoSettings() }

    fun provider(): () -> VideoSettings = settings
}

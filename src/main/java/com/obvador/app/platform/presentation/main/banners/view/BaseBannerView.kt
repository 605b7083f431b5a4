package com.obvador.app.platform.presentation.main.banners.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.view.content.banner.model.Banner.VideoBanner

/** A home video banner: set up with its banner, then played, paused and muted by the home screen. */
abstract class BaseBannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    abstract fun play()

    abstract fun pause()

    abstract fun setSoundEnabled(soundEnabled: Boolean)

    abstract fun setUp(videoBanner: VideoBanner)
}

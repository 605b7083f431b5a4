package com.obvador.app.platform.presentation.splash.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view that the splash screen hands its launching intent to. */
abstract class SplashViewBase(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun setUp(intent: Intent)
}

package com.obvador.platform.view.video.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.platform.view.video.model.ProductVideo

/** The body of a product's video screen: plays the video that [setUp] gives. */
abstract class BaseVideoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    abstract fun setUp(productVideo: ProductVideo)
}
